/*
 * Serializable type with no fields or methods of its own.
 */
package com.alrevik.task;

import java.io.Serializable;

public class LoopImageData implements Serializable{
}
