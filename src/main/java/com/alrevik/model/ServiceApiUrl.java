/*
 * Maps each ServiceApi key to a URL string; the map is stored and returned by reference, so this
 * holder and its callers share it.
 */
package com.alrevik.model;

import com.alrevik.enums.ServiceApi;

import java.io.Serializable;
import java.util.Map;

public class ServiceApiUrl implements Serializable {

	 private static final long serialVersionUID = 1L;
	 private Map<ServiceApi, String> urlMap;

		public Map<ServiceApi, String> getUrlMap() {
			return urlMap;
		}

		public void setUrlMap(Map<ServiceApi, String> urlMap) {
			this.urlMap = urlMap;
		}

		@Override
		public String toString() {
			return "ServiceApiUrl{urlMap=" + urlMap + "}";
		}
	  

}
