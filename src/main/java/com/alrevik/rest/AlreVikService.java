/*
 * Retrofit declaration of the backend REST API; Retrofit generates the implementation from the
 * annotations, one endpoint per method. Every method returns void and takes its callback last, so
 * each call runs asynchronously and its result arrives through that callback once the response is
 * converted to the declared type. @Path arguments fill the braced placeholders, and @Body objects
 * are serialized as the request body. Every path has a fixed 1 segment right after the endpoint
 * name.
 */
package com.alrevik.rest;

import com.alrevik.enums.FeedType;
import com.alrevik.model.Address;
import com.alrevik.model.Attribute;
import com.alrevik.model.Cart;
import com.alrevik.model.CartItem;
import com.alrevik.model.Category;
import com.alrevik.model.Comment;
import com.alrevik.model.ContactNumber;
import com.alrevik.model.CountryCode;
import com.alrevik.model.CreateSellerRequest;
import com.alrevik.model.EventNotification;
import com.alrevik.model.Feed;
import com.alrevik.model.Order;
import com.alrevik.model.OrderRequest;
import com.alrevik.model.Product;
import com.alrevik.model.ProductComment;
import com.alrevik.model.ProductCommentPostRequest;
import com.alrevik.model.RedemptionRequest;
import com.alrevik.model.RedemptionResponse;
import com.alrevik.model.RemoteMedia;
import com.alrevik.model.RemoteMediaPullRequest;
import com.alrevik.model.ServiceApiUrl;
import com.alrevik.model.User;
import com.alrevik.model.UserContact;
import com.alrevik.model.UserContactList;
import com.alrevik.model.UserData;
import com.alrevik.model.UserDeviceInfo;
import com.alrevik.model.UserGroupInfo;
import com.alrevik.model.UserGroupInfoLite;
import com.alrevik.model.UserGroupMember;
import com.alrevik.model.UserGroupRequest;
import com.alrevik.model.UserPost;
import com.alrevik.model.UserPostComment;
import com.alrevik.model.UserPostInfo;
import com.alrevik.model.VerifyOtpRequest;
import com.alrevik.network.CallBackResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface AlreVikService {

	@GET("/get-service-url/1")
	void getServiceUrl(Callback<ServiceApiUrl> response);
	
	/**
	 * The contact number is sent as the request body and the reply is read as a String, so the
	 * configured converter has to be able to turn the response into a bare string.
	 */
	@POST("/authenticate/1")
	void authenticate(@Body ContactNumber contactNumber, Callback<String> response);

	@POST("/verify-otp/1")
	void verifyOtp(@Body VerifyOtpRequest verifyOtpRequest, Callback<User> response);

	@GET("/get-all-country-codes/1")
	void getAllCountryCodes(Callback<List<CountryCode>> response);

	@POST("/edit-user/1")
	void editUser(@Body User userRequest, Callback<User> response);

	@GET("/get-user-group-members-by-user-group-id-and-viewer-user-id/1/{userGroupId}/{viewerUserId}")
	void getUserGroupMembersByUserGroupIdAndViewerUserId(@Path("userGroupId") Long userGroupId, @Path("viewerUserId") Long viewerUserId,
														 Callback<List<UserGroupMember>> response);

	/**
	 * limit and offset go into the URL itself, so (7L, 20, 40) requests
	 * /get-user-post-comments/1/7/20/40.
	 */
	@GET("/get-user-post-comments/1/{userPostId}/{limit}/{offset}")
	void getUserPostComment(@Path("userPostId") Long userPostId, @Path("limit") int limit, @Path("offset") int offset,  Callback<List<UserPostComment>> listCallback);

	/**
	 * The FeedType is written into the URL through its string form, between the two ids and the
	 * paging values.
	 */
	@GET("/get-feed-by-postedby-user-id-and-viewer-user-id-and-feed-type/1/{postedByUserId}/{viewerUserId}/{feedType}/{limit}/{offset}")
	void getFeedByPostedByUserIdAndViewerIdAndFeedType(@Path("postedByUserId") Long postedByUserId,
													   @Path("viewerUserId") Long viewerUserId,
													   @Path("feedType") FeedType feedType,
													   @Path("limit") int limit, @Path("offset") int offset,
													   Callback<List<Feed>> response);

	@GET("/like-user-post/1/{userPostId}/{userId}")
	void likeUserPost(@Path("userPostId") Long userPostId, @Path("userId") Long userId, Callback<String> response);

	/**
	 * Passes CallBackResponse in the callback slot instead of Callback; leaveUserGroup and every
	 * call from getCategories to getOrderByOrderId except createCart do the same.
	 */
	@GET("/get-user-post-by-user-post-id-and-viewer-user-id/1/{userPostId}/{viewerUserId}")
	void getUserPostByUserPostIdAndViewerUserId(@Path("userPostId") Long userPostId, @Path("viewerUserId") Long viewerUserId,
												CallBackResponse<UserPost> callback);

	/**
	 * Mixes body and path: the Comment is the JSON body, while post 12 commented on by user 3 is
	 * addressed as /post-comment/1/12/3.
	 */
	@POST("/post-comment/1/{userPostId}/{userId}")
	void postComment(@Body Comment comment, @Path("userPostId") Long userPostId, @Path("userId") Long userId,  Callback<UserPostComment> response);

	/**
	 * Same limit and offset paging as the other list calls, keyed only by the viewer.
	 */
	@GET("/get-feed-by-viewer-user-id/1/{viewerUserId}/{limit}/{offset}")
	void getUserPostFeedByViewerUserId(@Path("viewerUserId") Long viewerUserId,
									   @Path("limit") int limit, @Path("offset") int offset,
									   Callback<List<Feed>> response);

	@GET("/log-user-post-view/1/{userPostId}/{userId}")
	void getUserPostView(@Path("userPostId") Long userPostId, @Path("userId") Long userId, Callback<String> response);

	@GET("/get-trending-feed/1/{userId}")
	void getTrendingUserPost(@Path("userId") Long userId, Callback<List<Feed>> response);

	@GET("/getUserContactByUserId/1/{userId}")
	void getAllAlreVikUsersByAdmirerUserId(@Path("userId") Long userId, Callback<List<User>> response);

	@GET("/like-product/1/{productId}/{userId}")
	void likeProduct(@Path("productId") Long productId, @Path("userId") Long userId, Callback<String> response);

	@POST("/get-remote-media/1")
	void getRemoteMedia(@Body RemoteMediaPullRequest remoteMediaPullRequest, Callback<List<RemoteMedia>> response);

	@GET("/get-product-comments-by-product-id/1/{productId}/{limit}/{offset}")
	void getProductCommentByProductId(@Path("productId") Long productId,
									  @Path("limit") int limit, @Path("offset") int offset,
									  Callback<List<ProductComment>> response);

	@POST("/post-product-comment/1")
	void postProductComment(@Body ProductCommentPostRequest productCommentPostRequest,  Callback<ProductComment> response);

	@GET("/get-products/1/{userId}/{limit}/{offset}")
	void getProduct(@Path("userId") Long userId, @Path("limit") int limit, @Path("offset") int offset, Callback<List<Product>> response);

	/**
	 * Declared to return UserPostInfo, whereas editUserGroup returns UserGroupInfo for the same
	 * kind of request body.
	 */
	@POST("/create-user-group/1/{userId}")
	void createUserGroup(@Body UserGroupRequest creation, @Path("userId") Long userId, Callback<UserPostInfo> callback);

	@POST("/edit-user-group/1/{eventInitiatorUserId}")
	void editUserGroup(@Body UserGroupRequest userGroupRequest, @Path("eventInitiatorUserId") Long eventInitiatorUserId, Callback<UserGroupInfo> callback);

	/**
	 * The result arrives as a Boolean through CallBackResponse.
	 */
	@GET("/leave-user-group/1/{userGroupId}/{userId}")
	void leaveUserGroup(@Path("userGroupId") Long userGroupId,
						@Path("userId") Long userId,  CallBackResponse<Boolean> callBack);

	@POST("/create-user-post/1")
	void createUserPost(@Body UserPostInfo userPostInformation, Callback<UserPostInfo> callback);

	@GET("/follow-user/1/{admirerUserId}/{followerUserId}")
	void followUser(@Path("admirerUserId") Long admirerUserId, @Path("followerUserId") Long followerUserId, Callback<String> response);

	/**
	 * The URL template names the second segment followerUserId even though the endpoint text says
	 * viewer; the Java parameter must keep that placeholder name for the substitution to work.
	 */
	@GET("/get-user-data-by-admirer-user-id-and-viewer-user-id/1/{admirerUserId}/{followerUserId}")
	void getUserDataByAdmirerUserIdAndFollowerUserId(@Path("admirerUserId") Long admirerUserId,
													 @Path("followerUserId") Long followerUserId, Callback<UserData> response);

	@GET("/unfollow-user/1/{admirerUserId}/{followerUserId}")
	void unFollowUser(@Path("admirerUserId") Long admirerUserId, @Path("followerUserId") Long followerUserId, Callback<String> response);

	/**
	 * The whole contact list travels as one JSON body for the given user, and only a String comes
	 * back.
	 */
	@POST("/store-user-contacts/1/{userId}")
	void storeContact(@Body UserContactList userContactList, @Path("userId") Long userId, Callback<String> listCallback);

	@GET("/get-user-contact-by-user-id/1/{userId}/{limit}/{offset}")
	void getUserContactByUserId(@Path("userId") Long userId,
							   @Path("limit") int limit, @Path("offset") int offset,
							   Callback<List<UserContact>> callback);


	@GET("/get-all-user-joined-groups-by-user-id/1/{userId}")
	void getAllUserJoinedGroupsByUserId(@Path("userId") Long userId, Callback<List<UserGroupInfoLite>> callback);

	@POST("/register-user-device-info/1/{userId}")
	void registerUserDeviceInfo(@Body UserDeviceInfo userDeviceInfo,
								@Path("userId") Long userId, Callback<String> callback);

	/**
	 * Pages through notifications for one user, e.g. (5L, 10, 0) requests
	 * /get-all-event-notifications-by-user-id/1/5/10/0.
	 */
	@GET("/get-all-event-notifications-by-user-id/1/{userId}/{limit}/{offset}")
	void getAllEventNotificationsByUserId(@Path("userId") Long userId,@Path("limit") int limit, @Path("offset") int offset,
										  Callback<List<EventNotification>> callback);

	/**
	 * Reports the outcome as a Boolean.
	 */
	@GET("/mark-event-notification-is-acknowledged/1/{eventNotificationId}")
	void markEventNotificationIsAcknowledged(@Path("eventNotificationId") Long eventNotificationId, Callback<Boolean> callback);


	@GET("/reject-remote-media-by-remote-media-id/1/{remoteMediaId}")
	void rejectRemoteMediaByRemoteMediaId(@Path("remoteMediaId") Long remoteMediaId, Callback<String> callback);


	@GET("/get-categories/1")
	void getCategories(CallBackResponse<List<Category>> callback);

	/**
	 * categoryId is an int here, while every other id in this interface is a Long.
	 */
	@GET("/get-attributes-by-category-id/1/{categoryId}")
	void getAttributesByCategoryId(@Path("categoryId") int categoryId, CallBackResponse<List<Attribute>> callback);

	@POST("/create-user-address/1/{userId}")
	void createUserAddress(@Body Address address, @Path("userId") Long userId, CallBackResponse<Address> callback);

	@POST("/edit-address/1/{userId}")
	void editUserAddress(@Body Address address, @Path("userId") Long userId, CallBackResponse<Address> callback);

	/**
	 * Both ids go in the path, so user 5 and address 9 give /delete-address/1/5/9.
	 */
	@GET("/delete-address/1/{userId}/{addressId}")
	void deleteUserAddress(@Path("userId") Long userId, @Path("addressId") Long addressId, CallBackResponse<String> callback);

	@GET("/get-user-address-by-user-id/1/{userId}")
	void getUserAddressByUserId(@Path("userId") Long userId, CallBackResponse<List<Address>> callback);

	@POST("/create-seller/1")
	void createSeller(@Body CreateSellerRequest createSellerRequest, CallBackResponse<User> callback);

	@GET("/create-cart/1/{userId}")
	void createCart(@Path("userId") Long userId, Callback<Cart> callback);

	/**
	 * The body is a bare JSON array of CartItem, and the cart id is carried in the path.
	 */
	@POST("/add-to-cart/1/{cartId}")
	void addToCart(@Body List<CartItem> listCartItem, @Path("cartId") Long cartId, CallBackResponse<Cart> callBackResponse);

	/**
	 * Sends a RedemptionRequest body and parses the reply as a RedemptionResponse.
	 */
	@POST("/try-coupon/1")
	void applyCoupon(@Body RedemptionRequest redemptionRequest, CallBackResponse<RedemptionResponse> callBackResponse);

	@POST("/create-order/1")
	void createOrder(@Body OrderRequest orderRequest, CallBackResponse<Order> callBackResponse);

	/**
	 * Fetches a single Order by id; a null orderId fails in Retrofit before any request is sent.
	 */
	@GET("/get-order-by-order-id/1/{orderId}")
	void getOrderByOrderId(@Path("orderId") Long orderId, CallBackResponse<Order> callBackResponse);

}
