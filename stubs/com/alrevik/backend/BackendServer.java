/*
 * Stand-in for the app's backend: the REST service the app calls through rest/AlreVikService
 * (http://203.0.113.10:1082/api/zap-book-mbe/v1.1), the payment service's web pages and the media
 * store that uploaded pictures and videos go to. It serves the same path prefix on 127.0.0.1 and
 * keeps everything in memory while it runs: users and their one-time codes (printed on the console
 * the way the text message would carry them), follows, posts, likes, comments, groups, contacts,
 * notifications, sellers, products, carts, addresses and orders. Its payment page takes no payment:
 * every order stays unpaid. The JSON it reads and writes is the app's own model classes; dates go
 * out as epoch milliseconds, as the app's Gson reads them.
 */
package com.alrevik.backend;

import com.alrevik.di.error.ErrorBean;
import com.alrevik.di.error.enums.ErrorCodeType;
import com.alrevik.enums.FeedType;
import com.alrevik.enums.MediaType;
import com.alrevik.enums.OrderState;
import com.alrevik.enums.PostType;
import com.alrevik.enums.ServiceApi;
import com.alrevik.enums.UserRelationShipStatus;
import com.alrevik.model.*;
import com.alrevik.notification.enums.EventType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.imageio.ImageIO;

/**
 * The stand-in server. {@link #start(int)} starts it (port 0 takes a free port), {@link #baseUrl()}
 * is what the app's endpoint becomes, {@link #stop()} ends it. The store accessors at the end hand
 * out the live in-memory stores, so a test can read them or change them (for example set an
 * order's state); the server answers each request while holding this object's lock.
 */
public class BackendServer {

	public static final String PREFIX = "/api/zap-book-mbe/v1.1";
	private static final String SUCCESS = "SUCCESS";
	private static final int[] REMOTE_MEDIA_COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFD54F, 0xBA68C8, 0x4DB6AC, 0xFF8A65};

	private final HttpServer http;
	private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new EpochMillisDateAdapter()).disableHtmlEscaping().create();
	private final Random random = new Random();
	private final Map<String, Long> sequences = new HashMap<>();

	// Data held by the service: country codes with their currency, categories, coupons.
	private final List<CountryCode> countryCodes = new ArrayList<>();
	private final Map<String, String> currencyByCountryCode = new HashMap<>();
	private final List<Category> categories = new ArrayList<>();
	private final Map<Integer, List<Attribute>> attributesByCategory = new HashMap<>();
	private final Map<String, Integer> couponPercentages = new HashMap<>();

	// What users make while the server runs.
	private final Map<Long, User> users = new LinkedHashMap<>();
	private final Map<String, Long> userIdByNumber = new HashMap<>();
	private final Map<Long, ContactNumber> numberByUserId = new HashMap<>();
	private final Map<String, String> pendingOtps = new HashMap<>();
	private final Map<String, String> lastOtps = new HashMap<>();
	private final Map<Long, UserDeviceInfoDTO> devices = new HashMap<>();
	private final Map<Long, Set<Long>> following = new HashMap<>();
	private final Map<Long, List<UserContact>> contacts = new HashMap<>();
	private final Map<Long, UserPost> posts = new LinkedHashMap<>();
	private final Map<Long, Set<Long>> postLikes = new HashMap<>();
	private final Map<Long, List<UserPostComment>> postComments = new HashMap<>();
	private final Map<Long, Map<Long, Long>> rebroadcasts = new HashMap<>();
	private final Map<Long, UserGroupInfo> groups = new LinkedHashMap<>();
	private final Map<Long, List<EventNotification>> notifications = new HashMap<>();
	private final Map<Long, Product> products = new LinkedHashMap<>();
	private final Map<Long, Set<Long>> productLikes = new HashMap<>();
	private final Map<Long, List<ProductComment>> productComments = new HashMap<>();
	private final Map<Long, List<RemoteMedia>> remoteMediaBySeller = new HashMap<>();
	private final Map<Long, List<Address>> addresses = new HashMap<>();
	private final Map<Long, Cart> carts = new LinkedHashMap<>();
	private final Map<Long, Order> orders = new LinkedHashMap<>();
	private final Map<String, byte[]> media = new HashMap<>();
	/** The path of every request received, in order. */
	private final List<String> requests = new ArrayList<>();

	private BackendServer(int port) throws IOException {
		country("India", "+91", "INR");
		country("United States", "+1", "USD");
		country("United Kingdom", "+44", "GBP");
		country("Norway", "+47", "NOK");
		category(1, "Clothing", colors(), attribute("Size", "Small", "S", "Medium", "M", "Large", "L", "Extra large", "XL"));
		category(2, "Shoes", colors(), attribute("Size", "UK 7", "7", "UK 8", "8", "UK 9", "9", "UK 10", "10"));
		category(3, "Bags", colors());
		couponPercentages.put("WELCOME10", 10);

		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(PREFIX, this::handle);
		http.start();
	}

	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	/**
	 * Starts the server on the port given as the first argument (1082 without one) and prints its
	 * base URL.
	 */
	public static void main(String[] args) throws IOException {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 1082);
		System.out.println("Backend stand-in serving at " + server.baseUrl());
	}

	/**
	 * The full base URL, prefix included, e.g. http://127.0.0.1:1082/api/zap-book-mbe/v1.1
	 */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + PREFIX;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			String base = host == null ? baseUrl() : "http://" + host + PREFIX;
			String[] path = exchange.getRequestURI().getPath().substring(PREFIX.length()).replaceFirst("^/+", "").split("/");
			byte[] body = exchange.getRequestBody().readAllBytes();
			synchronized (this) {
				requests.add(exchange.getRequestURI().getPath());
				if (path[0].equals("media") && path.length == 2) {
					byte[] bytes = media.get(path[1]);
					if (bytes == null) {
						throw new ApiError(404, null, "No media " + path[1]);
					}
					String type = URLConnection.guessContentTypeFromName(path[1]);
					send(exchange, 200, type != null ? type : path[1].endsWith(".mp4") ? "video/mp4" : "application/octet-stream", bytes);
				} else if (path[0].equals("payment") && path.length >= 2) {
					send(exchange, 200, "text/html; charset=UTF-8", paymentPage(path, exchange.getRequestURI().getQuery(), base).getBytes(StandardCharsets.UTF_8));
				} else {
					Object answer = route(path, new String(body, StandardCharsets.UTF_8), body, base);
					send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (ApiError e) {
			sendError(exchange, e.status, e.code, e.getMessage());
		} catch (RuntimeException e) {
			sendError(exchange, 400, null, String.valueOf(e));
		}
	}

	private void sendError(HttpExchange exchange, int status, ErrorCodeType code, String message) throws IOException {
		ErrorBean error = new ErrorBean();
		if (code != null) {
			error.setErrorCodes(Collections.singletonList(code));
		}
		error.setMessage(message);
		send(exchange, status, "application/json; charset=UTF-8", gson.toJson(error).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * path is the request path after the prefix split at '/': the operation, its version "1", then
	 * the path values.
	 */
	private Object route(String[] path, String json, byte[] body, String base) {
		String[] a = Arrays.copyOfRange(path, Math.min(2, path.length), path.length);
		switch (path[0]) {
			case "get-service-url":
				ServiceApiUrl serviceApiUrl = new ServiceApiUrl();
				serviceApiUrl.setUrlMap(new HashMap<ServiceApi, String>());
				serviceApiUrl.getUrlMap().put(ServiceApi.PAYMENT, base + "/payment/");
				return serviceApiUrl;
			case "authenticate":
				return authenticate(read(json, ContactNumber.class));
			case "verify-otp":
				return verifyOtp(read(json, VerifyOtpRequest.class));
			case "get-all-country-codes":
				return countryCodes;
			case "edit-user":
				return editUser(read(json, User.class));
			case "register-user-device-info":
				user(n(a[0]));
				devices.put(n(a[0]), read(json, UserDeviceInfo.class));
				return SUCCESS;
			case "follow-user":
				return follow(n(a[0]), n(a[1]));
			case "unfollow-user":
				user(n(a[0]));
				following(n(a[1])).remove(n(a[0]));
				return SUCCESS;
			case "get-user-data-by-admirer-user-id-and-viewer-user-id":
				return userData(n(a[0]), n(a[1]));
			case "store-user-contacts":
				user(n(a[0]));
				List<UserContact> userContacts = read(json, UserContactList.class).getUserContactList();
				contacts.put(n(a[0]), userContacts != null ? userContacts : new ArrayList<>());
				return SUCCESS;
			case "get-user-contact-by-user-id":
				return page(contacts.getOrDefault(n(a[0]), Collections.emptyList()), i(a[1]), i(a[2]));
			case "getUserContactByUserId":
				return usersInContacts(n(a[0]));
			case "create-user-post":
				return createUserPost(read(json, UserPostInfo.class));
			case "get-user-post-by-user-post-id-and-viewer-user-id":
				return viewPost(post(n(a[0])), n(a[1]));
			case "like-user-post":
				return likeUserPost(n(a[0]), n(a[1]));
			case "log-user-post-view":
				UserPost viewed = post(n(a[0]));
				user(n(a[1]));
				viewed.setNumberOfViews(viewed.getNumberOfViews() + 1);
				return SUCCESS;
			case "post-comment":
				return postComment(read(json, Comment.class), n(a[0]), n(a[1]));
			case "get-user-post-comments":
				post(n(a[0]));
				return page(postComments.getOrDefault(n(a[0]), Collections.emptyList()), i(a[1]), i(a[2]));
			case "get-feed-by-viewer-user-id":
				return page(homeFeed(n(a[0])), i(a[1]), i(a[2]));
			case "get-trending-feed":
				return trendingFeed(n(a[0]));
			case "get-feed-by-postedby-user-id-and-viewer-user-id-and-feed-type":
				return page(profileFeed(n(a[0]), n(a[1]), FeedType.valueOf(a[2])), i(a[3]), i(a[4]));
			case "create-user-group":
				return createGroup(read(json, UserGroupRequest.class), n(a[0]));
			case "edit-user-group":
				return editGroup(read(json, UserGroupRequest.class), n(a[0]));
			case "get-user-group-members-by-user-group-id-and-viewer-user-id":
				return groupView(group(n(a[0]))).getGroupMemberList();
			case "leave-user-group":
				return leaveGroup(n(a[0]), n(a[1]));
			case "get-all-user-joined-groups-by-user-id":
				return joinedGroups(n(a[0]));
			case "get-all-event-notifications-by-user-id":
				return page(notifications.getOrDefault(n(a[0]), Collections.emptyList()), i(a[1]), i(a[2]));
			case "mark-event-notification-is-acknowledged":
				return acknowledge(n(a[0]));
			case "get-categories":
				return categories;
			case "get-attributes-by-category-id":
				return attributesByCategory.getOrDefault(i(a[0]), Collections.emptyList());
			case "create-seller":
				return createSeller(read(json, CreateSellerRequest.class));
			case "get-remote-media":
				RemoteMediaPullRequest pull = read(json, RemoteMediaPullRequest.class);
				return page(remoteMedia(pull.getSellerId(), base), pull.getLimit(), pull.getOffset());
			case "reject-remote-media-by-remote-media-id":
				takeRemoteMedia(null, n(a[0]));
				return SUCCESS;
			case "upload-media":
				String name = nextId("media-file") + "-" + a[0].replaceAll("[^A-Za-z0-9._-]", "_");
				media.put(name, body);
				return Collections.singletonMap("url", base + "/media/" + name);
			case "create-product":
				return createProduct(new JsonParser().parse(json).getAsJsonObject());
			case "get-products":
				List<Product> catalogue = new ArrayList<>();
				for (Product product : page(newestFirst(products.values()), i(a[1]), i(a[2]))) {
					catalogue.add(viewProduct(product, n(a[0])));
				}
				return catalogue;
			case "like-product":
				return likeProduct(n(a[0]), n(a[1]));
			case "post-product-comment":
				return postProductComment(read(json, ProductCommentPostRequest.class));
			case "get-product-comments-by-product-id":
				product(n(a[0]));
				return page(productComments.getOrDefault(n(a[0]), Collections.emptyList()), i(a[1]), i(a[2]));
			case "create-user-address":
				Address created = read(json, Address.class);
				user(n(a[0]));
				created.setAddressId(nextId("address"));
				addresses(n(a[0])).add(created);
				return created;
			case "edit-address":
				Address edited = read(json, Address.class);
				List<Address> own = addresses(n(a[0]));
				own.set(own.indexOf(address(n(a[0]), edited.getAddressId())), edited);
				return edited;
			case "delete-address":
				addresses(n(a[0])).remove(address(n(a[0]), n(a[1])));
				return SUCCESS;
			case "get-user-address-by-user-id":
				return addresses(n(a[0]));
			case "create-cart":
				return createCart(n(a[0]));
			case "add-to-cart":
				return addToCart(gson.<List<CartItem>>fromJson(json, new TypeToken<List<CartItem>>() {}.getType()), n(a[0]));
			case "try-coupon":
				return tryCoupon(read(json, RedemptionRequest.class));
			case "create-order":
				return createOrder(read(json, OrderRequest.class));
			case "get-order-by-order-id":
				return order(n(a[0]));
			default:
				throw new ApiError(404, null, "No such path: " + String.join("/", path));
		}
	}

	// ---------------------------------------------------------------- users, codes, follows

	private String authenticate(ContactNumber number) {
		if (number.getContactNumber() == null || !number.getContactNumber().matches("\\d{6,15}")
				|| !currencyByCountryCode.containsKey(number.getCountryCode())) {
			throw new ApiError(400, ErrorCodeType.INVALID_CONTACT_NUMBER_DTO, "Not a valid contact number: " + number);
		}
		String otp = String.format("%04d", random.nextInt(10000));
		pendingOtps.put(numberKey(number), otp);
		lastOtps.put(numberKey(number), otp);
		System.out.println("SMS from GETZAP to " + number.getCountryCode() + " " + number.getContactNumber()
				+ ": Your verification code is " + otp);
		return SUCCESS;
	}

	private User verifyOtp(VerifyOtpRequest request) {
		String key = numberKey(request.getContactNumber());
		if (key == null || request.getOtp() == null || !request.getOtp().equals(pendingOtps.get(key))) {
			throw new ApiError(400, ErrorCodeType.INVALID_OTP, "The code is not the one sent to this number");
		}
		pendingOtps.remove(key);
		Long userId = userIdByNumber.get(key);
		if (userId == null) {
			User user = new User();
			user.setUserId(userId = nextId("user"));
			user.setCurrencyCode(currencyByCountryCode.get(request.getContactNumber().getCountryCode()));
			users.put(userId, user);
			userIdByNumber.put(key, userId);
			numberByUserId.put(userId, request.getContactNumber());
		}
		if (request.getUserDeviceInfoDTO() != null) {
			devices.put(userId, request.getUserDeviceInfoDTO());
		}
		return users.get(userId);
	}

	private User editUser(User request) {
		User user = user(request.getUserId());
		if (request.getFirstName() != null) {
			user.setFirstName(request.getFirstName());
		}
		if (request.getLastName() != null) {
			user.setLastName(request.getLastName());
		}
		if (request.getImageURL() != null) {
			user.setImageURL(request.getImageURL());
		}
		if (request.getCity() != null) {
			user.setCity(request.getCity());
		}
		return user;
	}

	/**
	 * follower starts following admirer; the counts and relation in getUserData follow from it.
	 */
	private String follow(long admirerUserId, long followerUserId) {
		user(admirerUserId);
		user(followerUserId);
		if (admirerUserId == followerUserId) {
			throw new ApiError(400, null, "A user cannot follow himself");
		}
		if (following(followerUserId).add(admirerUserId)) {
			notify(admirerUserId, followerUserId, EventType.FOLLOW_USER, "userId", followerUserId);
		}
		return SUCCESS;
	}

	/**
	 * The profile of userId as viewerId sees it. numberOfAdmirers counts whom the user follows.
	 */
	private UserData userData(long userId, long viewerId) {
		User user = user(userId);
		UserProfile profile = new UserProfile();
		profile.setUserId(userId);
		profile.setFirstName(user.getFirstName());
		profile.setLastName(user.getLastName());
		profile.setImageURL(user.getImageURL());
		profile.setCity(user.getCity());
		for (UserPost post : posts.values()) {
			if (author(post) == userId) {
				profile.setNumberOfPosts(profile.getNumberOfPosts() + 1);
			}
		}
		for (Set<Long> followed : following.values()) {
			if (followed.contains(userId)) {
				profile.setNumberOfFollowers(profile.getNumberOfFollowers() + 1);
			}
		}
		profile.setNumberOfAdmirers(following(userId).size());
		UserData userData = new UserData();
		userData.setUserProfile(profile);
		userData.setShowUserRelation(userId != viewerId);
		if (userId != viewerId) {
			userData.setUserRelationShipStatus(following(viewerId).contains(userId)
					? UserRelationShipStatus.FOLLOW : UserRelationShipStatus.UN_FOLLOW);
		}
		return userData;
	}

	/**
	 * The app's users among the stored phone contacts of userId.
	 */
	private List<User> usersInContacts(long userId) {
		Set<User> found = new LinkedHashSet<>();
		for (UserContact contact : contacts.getOrDefault(userId, Collections.emptyList())) {
			for (ContactNumber number : contact.getContactNumberList() != null ? contact.getContactNumberList() : Collections.<ContactNumber>emptyList()) {
				Long id = userIdByNumber.get(numberKey(number));
				if (id != null && id != userId) {
					found.add(users.get(id));
				}
			}
		}
		return new ArrayList<>(found);
	}

	// ---------------------------------------------------------------- posts and feeds

	private UserPostInfo createUserPost(UserPostInfo info) {
		User user = user(info.getUserId());
		if (info.getPostType() == PostType.REBROADCAST) {
			UserPost post = post(info.getUserPostId());
			rebroadcasts.computeIfAbsent(post.getUserPostId(), k -> new LinkedHashMap<>()).put(user.getUserId(), System.currentTimeMillis());
			return info;
		}
		UserPost post = new UserPost();
		post.setUserPostId(nextId("post"));
		post.setTitle(info.getTitle());
		post.setDescription(info.getDescription());
		post.setPostType(PostType.ORIGINAL);
		if (info.getMedia() != null) {
			info.getMedia().setMediaId(nextId("media"));
		}
		post.setMedia(info.getMedia());
		post.setCity(info.getCity());
		post.setPostedAt(new Date());
		post.setUserData(userData(user.getUserId(), user.getUserId()));
		if (info.getUserGroupId() != null) {
			post.setIsGroupPost(true);
			post.setUserGroup(userGroup(group(info.getUserGroupId())));
		}
		posts.put(post.getUserPostId(), post);
		info.setUserPostId(post.getUserPostId());
		info.setPostType(PostType.ORIGINAL);
		return info;
	}

	private String likeUserPost(long userPostId, long userId) {
		UserPost post = post(userPostId);
		user(userId);
		Set<Long> likes = postLikes.computeIfAbsent(userPostId, k -> new LinkedHashSet<>());
		if (likes.add(userId)) {
			post.setNumberOfLikes(likes.size());
			notify(author(post), userId, EventType.USER_POST_LIKE, "userPostId", userPostId);
		}
		return SUCCESS;
	}

	private UserPostComment postComment(Comment request, long userPostId, long userId) {
		UserPost post = post(userPostId);
		Comment comment = new Comment();
		comment.setCommentId(nextId("comment"));
		comment.setContent(request.getContent());
		comment.setPostedAt(new Date());
		UserPostComment userPostComment = new UserPostComment();
		userPostComment.setComment(comment);
		userPostComment.setUser(user(userId));
		List<UserPostComment> comments = postComments.computeIfAbsent(userPostId, k -> new ArrayList<>());
		comments.add(userPostComment);
		post.setNumberOfComments(comments.size());
		notify(author(post), userId, EventType.USER_POST_COMMENT, "userPostId", userPostId);
		return userPostComment;
	}

	/**
	 * The stored post as viewerId sees it: fresh poster data, the viewer's like, the group's name.
	 */
	private UserPost viewPost(UserPost post, long viewerId) {
		UserPost view = copy(post, UserPost.class);
		view.setUserData(userData(author(post), viewerId));
		view.setIsLiked(postLikes.getOrDefault(post.getUserPostId(), Collections.emptySet()).contains(viewerId));
		if (post.getIsGroupPost() && groups.containsKey(post.getUserGroup().getUserGroupId())) {
			view.setUserGroup(userGroup(groups.get(post.getUserGroup().getUserGroupId())));
		}
		return view;
	}

	private boolean visible(UserPost post, long viewerId) {
		return !post.getIsGroupPost() || author(post) == viewerId
				|| (groups.containsKey(post.getUserGroup().getUserGroupId()) && member(groups.get(post.getUserGroup().getUserGroupId()), viewerId) != null);
	}

	/**
	 * The viewer's own posts, posts of users the viewer follows, posts of the viewer's groups, posts
	 * the viewer or a followed user rebroadcast (headed by those users), and products of the viewer
	 * and of followed sellers; newest activity first.
	 */
	private List<Feed> homeFeed(long viewerId) {
		user(viewerId);
		Set<Long> followed = following(viewerId);
		List<Map.Entry<Long, Feed>> timed = new ArrayList<>();
		for (UserPost post : posts.values()) {
			if (!visible(post, viewerId)) {
				continue;
			}
			long time = post.getPostedAt().getTime();
			List<PostHeading.User> rebroadcasters = new ArrayList<>();
			for (Map.Entry<Long, Long> rebroadcast : rebroadcasts.getOrDefault(post.getUserPostId(), Collections.<Long, Long>emptyMap()).entrySet()) {
				if (rebroadcast.getKey() == viewerId || followed.contains(rebroadcast.getKey())) {
					rebroadcasters.add(headingUser(user(rebroadcast.getKey())));
					time = Math.max(time, rebroadcast.getValue());
				}
			}
			long author = author(post);
			if (author == viewerId || post.getIsGroupPost() || followed.contains(author) || !rebroadcasters.isEmpty()) {
				UserPost view = viewPost(post, viewerId);
				if (!rebroadcasters.isEmpty()) {
					PostHeading heading = new PostHeading();
					heading.setAction(PostType.REBROADCAST.name());
					heading.setMessage(" rebroadcast this");
					heading.setUserList(rebroadcasters);
					view.setPostHeading(heading);
				}
				timed.add(new AbstractMap.SimpleEntry<>(time, feed(view, null)));
			}
		}
		for (Product product : products.values()) {
			long seller = sellerUser(product.getSellerId()).getUserId();
			if (seller == viewerId || followed.contains(seller)) {
				timed.add(new AbstractMap.SimpleEntry<>(product.getCreatedAt().getTime(), feed(null, viewProduct(product, viewerId))));
			}
		}
		timed.sort((x, y) -> Long.compare(y.getKey(), x.getKey()));
		List<Feed> feeds = new ArrayList<>();
		for (Map.Entry<Long, Feed> entry : timed) {
			feeds.add(entry.getValue());
		}
		return feeds;
	}

	/**
	 * Public posts, most viewed, liked and commented first, then newest first.
	 */
	private List<Feed> trendingFeed(long viewerId) {
		user(viewerId);
		List<UserPost> trending = new ArrayList<>();
		for (UserPost post : newestFirst(posts.values())) {
			if (!post.getIsGroupPost()) {
				trending.add(post);
			}
		}
		trending.sort((x, y) -> Integer.compare(score(y), score(x)));
		List<Feed> feeds = new ArrayList<>();
		for (UserPost post : trending) {
			feeds.add(feed(viewPost(post, viewerId), null));
		}
		return feeds;
	}

	private static int score(UserPost post) {
		return post.getNumberOfViews() + post.getNumberOfLikes() + post.getNumberOfComments();
	}

	/**
	 * What postedByUserId posted (USER_POST, as far as the viewer may see it) or sells (PRODUCT),
	 * newest first.
	 */
	private List<Feed> profileFeed(long postedByUserId, long viewerId, FeedType feedType) {
		User postedBy = user(postedByUserId);
		List<Feed> feeds = new ArrayList<>();
		if (feedType == FeedType.PRODUCT) {
			for (Product product : newestFirst(products.values())) {
				if (postedBy.getSellerInfo() != null && postedBy.getSellerInfo().getSellerId().equals(product.getSellerId())) {
					feeds.add(feed(null, viewProduct(product, viewerId)));
				}
			}
		} else {
			for (UserPost post : newestFirst(posts.values())) {
				if (author(post) == postedByUserId && visible(post, viewerId)) {
					feeds.add(feed(viewPost(post, viewerId), null));
				}
			}
		}
		return feeds;
	}

	private static Feed feed(UserPost userPost, Product product) {
		Feed feed = new Feed();
		feed.setFeedType(userPost != null ? FeedType.USER_POST : FeedType.PRODUCT);
		feed.setUserPost(userPost);
		feed.setProduct(product);
		return feed;
	}

	private static PostHeading.User headingUser(User user) {
		PostHeading.User headingUser = new PostHeading.User();
		headingUser.setUserId(user.getUserId());
		headingUser.setFirstName(user.getFirstName());
		headingUser.setLastName(user.getLastName());
		headingUser.setImageURL(user.getImageURL());
		return headingUser;
	}

	// ---------------------------------------------------------------- groups

	/**
	 * The creator is the group's admin; each contact number that belongs to a user makes that user
	 * a member. The answer carries the new group's id in userGroupId.
	 */
	private UserPostInfo createGroup(UserGroupRequest request, long userId) {
		user(userId);
		UserGroupInfo group = new UserGroupInfo();
		group.setUserGroupId(nextId("group"));
		group.setUserGroupName(request.getUserGroupName());
		group.setBgImgURL(request.getBgImgURL());
		group.setGroupMemberList(new ArrayList<>());
		addMember(group, userId, true);
		addMembers(group, request.getContactNumberList());
		groups.put(group.getUserGroupId(), group);
		UserPostInfo info = new UserPostInfo();
		info.setUserId(userId);
		info.setUserGroupId(group.getUserGroupId());
		return info;
	}

	/**
	 * Sets the name and picture when given; a given number list becomes the member list (admins
	 * stay members).
	 */
	private UserGroupInfo editGroup(UserGroupRequest request, long eventInitiatorUserId) {
		user(eventInitiatorUserId);
		UserGroupInfo group = group(request.getUserGroupId());
		if (request.getUserGroupName() != null) {
			group.setUserGroupName(request.getUserGroupName());
		}
		if (request.getBgImgURL() != null) {
			group.setBgImgURL(request.getBgImgURL());
		}
		if (request.getContactNumberList() != null) {
			Set<Long> listed = new LinkedHashSet<>();
			for (ContactNumber number : request.getContactNumberList()) {
				listed.add(userIdByNumber.get(numberKey(number)));
			}
			group.getGroupMemberList().removeIf(member -> !member.getIsAdmin() && !listed.contains(member.getUserId()));
			addMembers(group, request.getContactNumberList());
		}
		return groupView(group);
	}

	private boolean leaveGroup(long userGroupId, long userId) {
		UserGroupInfo group = group(userGroupId);
		UserGroupMember member = member(group, userId);
		if (member == null) {
			return false;
		}
		group.getGroupMemberList().remove(member);
		if (group.getGroupMemberList().isEmpty()) {
			groups.remove(userGroupId);
		} else if (member.getIsAdmin() && member(group, null) == null) {
			group.getGroupMemberList().get(0).setIsAdmin(true);
		}
		return true;
	}

	private List<UserGroupInfoLite> joinedGroups(long userId) {
		user(userId);
		List<UserGroupInfoLite> joined = new ArrayList<>();
		for (UserGroupInfo group : groups.values()) {
			UserGroupMember member = member(group, userId);
			if (member != null) {
				UserGroupInfoLite lite = new UserGroupInfoLite();
				lite.setUserGroupId(group.getUserGroupId());
				lite.setUserGroupName(group.getUserGroupName());
				lite.setBgImgURL(group.getBgImgURL());
				lite.setNumberOfGroupMembers(group.getGroupMemberList().size());
				lite.setIsAdmin(member.getIsAdmin());
				joined.add(lite);
			}
		}
		return joined;
	}

	private void addMembers(UserGroupInfo group, List<ContactNumber> numbers) {
		for (ContactNumber number : numbers != null ? numbers : Collections.<ContactNumber>emptyList()) {
			Long userId = userIdByNumber.get(numberKey(number));
			if (userId != null && member(group, userId) == null) {
				addMember(group, userId, false);
			}
		}
	}

	private void addMember(UserGroupInfo group, long userId, boolean admin) {
		UserGroupMember member = new UserGroupMember();
		member.setUserGroupMemberId(nextId("group-member"));
		member.setUserId(userId);
		member.setIsAdmin(admin);
		group.getGroupMemberList().add(member);
	}

	/**
	 * The member record of userId, or with a null userId the first admin; null if none.
	 */
	private static UserGroupMember member(UserGroupInfo group, Long userId) {
		for (UserGroupMember member : group.getGroupMemberList()) {
			if (userId == null ? member.getIsAdmin() : userId.equals(member.getUserId())) {
				return member;
			}
		}
		return null;
	}

	/**
	 * The group with its members' current names, pictures and numbers.
	 */
	private UserGroupInfo groupView(UserGroupInfo group) {
		UserGroupInfo view = copy(group, UserGroupInfo.class);
		for (UserGroupMember member : view.getGroupMemberList()) {
			User user = users.get(member.getUserId());
			member.setFirstName(user.getFirstName());
			member.setLastName(user.getLastName());
			member.setBgImgURL(user.getImageURL());
			member.setContactNumber(numberByUserId.get(member.getUserId()));
		}
		return view;
	}

	private static UserGroup userGroup(UserGroupInfo group) {
		UserGroup userGroup = new UserGroup();
		userGroup.setUserGroupId(group.getUserGroupId());
		userGroup.setUserGroupName(group.getUserGroupName());
		userGroup.setBgImgURL(group.getBgImgURL());
		return userGroup;
	}

	// ---------------------------------------------------------------- notifications

	/**
	 * Tells owner what initiator did, unless they are the same user. key and id go into the
	 * notification's meta data (userPostId, productId or userId), along with eventType.
	 */
	private void notify(long ownerUserId, long initiatorUserId, EventType eventType, String key, long id) {
		if (ownerUserId == initiatorUserId) {
			return;
		}
		User initiator = user(initiatorUserId);
		String name = fullName(initiator);
		String what = switch (eventType) {
			case USER_POST_LIKE -> " liked your post";
			case USER_POST_COMMENT -> " commented on your post";
			case PRODUCT_LIKE -> " liked your product";
			case PRODUCT_COMMENT -> " commented on your product";
			case FOLLOW_USER -> " started following you";
		};
		EventNotification notification = new EventNotification();
		notification.setEventNotificationId(nextId("event-notification"));
		notification.setMessage((name.isEmpty() ? "Someone" : name) + what);
		notification.setEventInitiatorImageURL(initiator.getImageURL());
		Map<String, String> metaData = new LinkedHashMap<>();
		metaData.put(key, String.valueOf(id));
		metaData.put("eventType", eventType.name());
		notification.setEventMetaDataMap(metaData);
		notification.setCreatedDate(new Date());
		notifications.computeIfAbsent(ownerUserId, k -> new ArrayList<>()).add(0, notification);
	}

	private boolean acknowledge(long eventNotificationId) {
		for (List<EventNotification> list : notifications.values()) {
			for (EventNotification notification : list) {
				if (notification.getEventNotificationId() == eventNotificationId) {
					notification.setAcknowledged(true);
					return true;
				}
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- sellers, remote media, products

	private User createSeller(CreateSellerRequest request) {
		User user = user(request.getUserId());
		if (user.getSellerInfo() != null) {
			return user;
		}
		for (User other : users.values()) {
			if (other.getSellerInfo() != null && other.getSellerInfo().getShopName().equalsIgnoreCase(request.getShopName().trim())) {
				throw new ApiError(400, ErrorCodeType.SHOP_NAME_ALREADY_EXISTS, "Shop name " + request.getShopName() + " is taken");
			}
		}
		SellerInfo sellerInfo = new SellerInfo();
		sellerInfo.setSellerId(nextId("seller"));
		sellerInfo.setShopName(request.getShopName().trim());
		user.setSellerInfo(sellerInfo);
		return user;
	}

	/**
	 * The seller's Instagram items still on offer (neither rejected nor made into a product); held
	 * as data, made on the first request for a seller with a picture each in the media store.
	 */
	private List<RemoteMedia> remoteMedia(Long sellerId, String base) {
		sellerUser(sellerId);
		return remoteMediaBySeller.computeIfAbsent(sellerId, id -> {
			List<RemoteMedia> list = new ArrayList<>();
			for (int i = 1; i <= REMOTE_MEDIA_COLOURS.length; i++) {
				RemoteMedia item = new RemoteMedia();
				item.setRemoteMediaId(nextId("remote-media"));
				item.setTitle("Instagram photo " + i);
				item.setDescription("Photo " + i + " from the shop's Instagram feed");
				String name = "instagram-" + item.getRemoteMediaId() + ".png";
				media.put(name, picture(REMOTE_MEDIA_COLOURS[i - 1]));
				item.setThumbnailURL(base + "/media/" + name);
				list.add(item);
			}
			return list;
		});
	}

	/**
	 * Removes an offered Instagram item (of the given seller, or of any with null) and returns it.
	 */
	private RemoteMedia takeRemoteMedia(Long sellerId, long remoteMediaId) {
		for (Map.Entry<Long, List<RemoteMedia>> entry : remoteMediaBySeller.entrySet()) {
			for (RemoteMedia item : entry.getValue()) {
				if (item.getRemoteMediaId() == remoteMediaId && (sellerId == null || sellerId.equals(entry.getKey()))) {
					entry.getValue().remove(item);
					return item;
				}
			}
		}
		throw new ApiError(404, null, "No remote media " + remoteMediaId);
	}

	private static byte[] picture(int rgb) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, rgb);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/**
	 * Takes a ProductInfo as JSON, or a CreateProductInfo whose createProductInfoBody holds one. Of
	 * each attribute only the checked values are kept, and every combination of them becomes an
	 * item. With a remoteMediaId the Instagram item is used up, and gives the media if none is sent.
	 */
	private Product createProduct(JsonObject json) {
		if (json.has("createProductInfoBody")) {
			json = new JsonParser().parse(json.get("createProductInfoBody").getAsString()).getAsJsonObject();
		}
		Product product = gson.fromJson(json, Product.class);
		User seller = sellerUser(product.getSellerId());
		product.setProductId(nextId("product"));
		product.setCreatedAt(new Date());
		product.setSeller(null);
		product.setIsLiked(false);
		product.setNumberOfLikes(0);
		product.setNumberOfComments(0);
		if (product.getProductPrice() == null) {
			product.setProductPrice(new ProductPrice());
		}
		if (product.getProductPrice().getCurrencyCode() == null) {
			product.getProductPrice().setCurrencyCode(seller.getCurrencyCode());
		}
		if (json.has("remoteMediaId") && !json.get("remoteMediaId").isJsonNull()) {
			RemoteMedia remoteMedia = takeRemoteMedia(product.getSellerId(), json.get("remoteMediaId").getAsLong());
			if (product.getProductMedia() == null) {
				ProductMedia productMedia = new ProductMedia();
				productMedia.setMediaType(MediaType.IMAGE);
				productMedia.setOriginalUrl(remoteMedia.getThumbnailURL());
				productMedia.setThumbnailUrl(remoteMedia.getThumbnailURL());
				product.setProductMedia(productMedia);
			}
		}
		if (product.getProductMedia() != null) {
			product.getProductMedia().setProductMediaId(nextId("media"));
		}
		List<List<String>> combinations = new ArrayList<>();
		combinations.add(new ArrayList<>());
		if (product.getAttributeList() != null) {
			for (Attribute attribute : product.getAttributeList()) {
				List<List<String>> longer = new ArrayList<>();
				attribute.getAttributeValueList().removeIf(value -> !value.isChecked());
				for (List<String> combination : combinations) {
					for (AttributeValue value : attribute.getAttributeValueList()) {
						List<String> next = new ArrayList<>(combination);
						next.add(value.getValue());
						longer.add(next);
					}
				}
				if (!longer.isEmpty()) {
					combinations = longer;
				}
			}
			product.getAttributeList().removeIf(attribute -> attribute.getAttributeValueList().isEmpty());
			if (product.getAttributeList().isEmpty()) {
				product.setAttributeList(null);
			}
		}
		List<AttributeValuesToItemIdRelation> items = new ArrayList<>();
		for (List<String> combination : combinations) {
			AttributeValuesToItemIdRelation item = new AttributeValuesToItemIdRelation();
			item.setItemId(nextId("item"));
			item.setKeyValues(combination.toArray(new String[0]));
			items.add(item);
		}
		product.setAttributeValuesToItemIdRelations(items);
		products.put(product.getProductId(), product);
		return viewProduct(product, seller.getUserId());
	}

	/**
	 * The stored product as viewerId sees it: the seller's current data and the viewer's like.
	 */
	private Product viewProduct(Product product, long viewerId) {
		Product view = copy(product, Product.class);
		User user = sellerUser(product.getSellerId());
		Seller seller = new Seller();
		seller.setUserId(user.getUserId());
		seller.setFirstName(user.getFirstName());
		seller.setLastName(user.getLastName());
		seller.setImageURL(user.getImageURL());
		seller.setShopName(user.getSellerInfo().getShopName());
		view.setSeller(seller);
		view.setIsLiked(productLikes.getOrDefault(product.getProductId(), Collections.emptySet()).contains(viewerId));
		return view;
	}

	private String likeProduct(long productId, long userId) {
		Product product = product(productId);
		user(userId);
		Set<Long> likes = productLikes.computeIfAbsent(productId, k -> new LinkedHashSet<>());
		if (likes.add(userId)) {
			product.setNumberOfLikes(likes.size());
			notify(sellerUser(product.getSellerId()).getUserId(), userId, EventType.PRODUCT_LIKE, "productId", productId);
		}
		return SUCCESS;
	}

	private ProductComment postProductComment(ProductCommentPostRequest request) {
		Product product = product(request.getProductId());
		User user = user(request.getUserId());
		ProductComment comment = new ProductComment();
		comment.setProductCommentId(nextId("product-comment"));
		comment.setProductId(product.getProductId());
		comment.setUserId(user.getUserId());
		comment.setContent(request.getContent());
		comment.setUserName(fullName(user));
		comment.setUserImageURL(user.getImageURL());
		comment.setPostedAt(new Date());
		List<ProductComment> comments = productComments.computeIfAbsent(product.getProductId(), k -> new ArrayList<>());
		comments.add(comment);
		product.setNumberOfComments(comments.size());
		notify(sellerUser(product.getSellerId()).getUserId(), user.getUserId(), EventType.PRODUCT_COMMENT, "productId", product.getProductId());
		return comment;
	}

	// ---------------------------------------------------------------- addresses, carts, coupons, orders

	private List<Address> addresses(long userId) {
		user(userId);
		return addresses.computeIfAbsent(userId, k -> new ArrayList<>());
	}

	private Address address(long userId, Long addressId) {
		for (Address address : addresses(userId)) {
			if (address.getAddressId().equals(addressId)) {
				return address;
			}
		}
		throw new ApiError(404, null, "No address " + addressId + " of user " + userId);
	}

	private Cart createCart(long userId) {
		Cart cart = new Cart();
		cart.setCartId(nextId("cart"));
		cart.setUserId(userId);
		cart.setCurrencyCode(user(userId).getCurrencyCode());
		cart.setCartItemList(new ArrayList<>());
		carts.put(cart.getCartId(), cart);
		return cart;
	}

	/**
	 * Adds the items; name, picture, seller, category and price come from the product.
	 */
	private Cart addToCart(List<CartItem> items, long cartId) {
		Cart cart = cart(cartId);
		for (CartItem item : items) {
			Product product = product(item.getProductId());
			item.setCartItemId(nextId("cart-item"));
			item.setSellerId(product.getSellerId());
			item.setCategoryId(product.getCategoryId());
			item.setItemName(product.getName());
			item.setImageURL(product.getProductMedia() != null ? product.getProductMedia().getThumbnailUrl() : null);
			item.setMrp(product.getProductPrice().getPrice());
			item.setSellingPrice(product.getProductPrice().getPrice());
			if (item.getQuantity() == null || item.getQuantity() < 1) {
				item.setQuantity(1);
			}
			if (cart.getCurrencyCode() == null) {
				cart.setCurrencyCode(product.getProductPrice().getCurrencyCode());
			}
			cart.getCartItemList().add(item);
		}
		return cart;
	}

	private static double total(Cart cart) {
		double total = 0;
		for (CartItem item : cart.getCartItemList()) {
			total += item.getSellingPrice() * item.getQuantity();
		}
		return total;
	}

	private Integer couponPercentage(String couponCode) {
		return couponCode == null ? null : couponPercentages.get(couponCode.trim().toUpperCase(Locale.ROOT));
	}

	private static double percentOf(double amount, Integer percentage) {
		return percentage == null ? 0 : Math.round(amount * percentage) / 100.0;
	}

	private static double payable(double amount, Integer percentage) {
		return Math.round((amount - percentOf(amount, percentage)) * 100) / 100.0;
	}

	private RedemptionResponse tryCoupon(RedemptionRequest request) {
		double total = total(cart(Long.valueOf(request.getCartId())));
		Integer percentage = couponPercentage(request.getCouponCode());
		RedemptionResponse response = new RedemptionResponse();
		response.setCouponAppliable(percentage != null);
		response.setErrorMessages(percentage != null ? Collections.<String>emptyList()
				: Collections.singletonList("Coupon code " + request.getCouponCode() + " is not valid"));
		response.setOrderAmount(total);
		response.setDiscount(percentOf(total, percentage));
		response.setPayableAmount(payable(total, percentage));
		return response;
	}

	/**
	 * Orders the cart to the address. A known coupon code takes its percentage off; the order
	 * amount is what is left to pay. The order stays PAYMENT_PENDING: nothing here pays it.
	 */
	private Order createOrder(OrderRequest request) {
		Cart cart = cart(request.getCartId());
		Integer percentage = couponPercentage(request.getCouponCode());
		double total = total(cart);
		Order order = new Order();
		order.setOrderId(nextId("order"));
		order.setUser(user(request.getUserId()));
		order.setAddress(address(request.getUserId(), request.getAddressId()));
		order.setCouponCode(request.getCouponCode());
		order.setCouponApplied(percentage != null);
		order.setDiscount(percentOf(total, percentage));
		order.setOrderAmount(payable(total, percentage));
		order.setTotalPaidAmount(0);
		order.setCurrencyCode(cart.getCurrencyCode());
		order.setOrderState(OrderState.PAYMENT_PENDING);
		order.setOrderDate(new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(new Date()));
		List<SubOrder> subOrders = new ArrayList<>();
		for (CartItem item : cart.getCartItemList()) {
			SubOrder subOrder = new SubOrder();
			subOrder.setSubOrderId(nextId("sub-order"));
			subOrder.setProductId(item.getProductId());
			subOrder.setCategoryId(item.getCategoryId());
			subOrder.setSellerId(item.getSellerId());
			subOrder.setItemId(item.getItemId());
			subOrder.setItemName(item.getItemName());
			subOrder.setOrderedQuantity(item.getQuantity());
			subOrder.setSellingPrice(item.getSellingPrice());
			subOrder.setDiscount(percentOf(item.getSellingPrice() * item.getQuantity(), percentage));
			subOrders.add(subOrder);
		}
		order.setSubOrderList(subOrders);
		orders.put(order.getOrderId(), order);
		return order;
	}

	/**
	 * The payment service's pages under {base}/payment/: doPay/{orderId}/ takes no payment and
	 * leads on to response?orderId=N, which shows the order's state.
	 */
	private String paymentPage(String[] path, String query, String base) {
		if (path[1].equals("doPay") && path.length >= 3) {
			Order order = order(n(path[2]));
			String next = base + "/payment/response?orderId=" + order.getOrderId();
			return "<html><head><title>Payment</title><meta http-equiv=\"refresh\" content=\"2;url=" + next + "\"></head><body>"
					+ "<h1>Order " + order.getOrderId() + ": " + order.getCurrencyCode() + " " + order.getOrderAmount() + "</h1>"
					+ "<p id=\"result\">UNPAID: this stand-in takes no payment, the order stays unpaid.</p>"
					+ "<a id=\"next\" href=\"" + next + "\">Continue</a></body></html>";
		}
		if (path[1].equals("response") && query != null && query.startsWith("orderId=")) {
			Order order = order(n(query.substring("orderId=".length()).split("&")[0]));
			return "<html><head><title>Payment response</title></head><body><p id=\"result\">Order " + order.getOrderId()
					+ ": " + order.getOrderState().getValue() + "</p></body></html>";
		}
		throw new ApiError(404, null, "No payment page " + String.join("/", path));
	}

	// ---------------------------------------------------------------- helpers

	private void country(String name, String code, String currency) {
		CountryCode countryCode = new CountryCode();
		countryCode.setCountryName(name);
		countryCode.setValue(code);
		countryCodes.add(countryCode);
		currencyByCountryCode.put(code, currency);
	}

	private void category(int id, String name, Attribute... attributes) {
		Category category = new Category();
		category.setCategoryId(id);
		category.setCategoryName(name);
		categories.add(category);
		attributesByCategory.put(id, Arrays.asList(attributes));
	}

	private static Attribute colors() {
		return attribute("Color", "Red", "#FF0000", "Blue", "#0000FF", "Green", "#008000", "Black", "#000000", "White", "#FFFFFF");
	}

	/**
	 * labelsAndValues alternate: label, value, label, value, ...
	 */
	private static Attribute attribute(String name, String... labelsAndValues) {
		Attribute attribute = new Attribute();
		attribute.setAttributeName(name);
		attribute.setAttributeValueList(new ArrayList<>());
		for (int i = 0; i < labelsAndValues.length; i += 2) {
			AttributeValue value = new AttributeValue();
			value.setLabel(labelsAndValues[i]);
			value.setValue(labelsAndValues[i + 1]);
			attribute.getAttributeValueList().add(value);
		}
		return attribute;
	}

	/**
	 * One key per phone number: its digits with the country code, whether the number carries it
	 * ("+91 98765 43210") or not ("098765 43210" with country code "+91").
	 */
	private static String numberKey(ContactNumber number) {
		if (number == null || number.getContactNumber() == null) {
			return null;
		}
		String digits = number.getContactNumber().replaceAll("[^+\\d]", "");
		if (!digits.startsWith("+")) {
			digits = (number.getCountryCode() != null ? number.getCountryCode() : "") + digits.replaceFirst("^0+", "");
		}
		return digits.replaceAll("\\D", "");
	}

	private static String fullName(User user) {
		return ((user.getFirstName() != null ? user.getFirstName() : "") + " " + (user.getLastName() != null ? user.getLastName() : "")).trim();
	}

	private long nextId(String kind) {
		long id = sequences.getOrDefault(kind, 0L) + 1;
		sequences.put(kind, id);
		return id;
	}

	private static long n(String value) {
		return Long.parseLong(value);
	}

	private static int i(String value) {
		return Integer.parseInt(value);
	}

	private <T> T read(String json, Class<T> type) {
		T value = gson.fromJson(json, type);
		if (value == null) {
			throw new ApiError(400, null, "A " + type.getSimpleName() + " body is needed");
		}
		return value;
	}

	private <T> T copy(T value, Class<T> type) {
		return gson.fromJson(gson.toJson(value), type);
	}

	private static <T> List<T> page(List<T> list, int limit, int offset) {
		int from = Math.min(Math.max(offset, 0), list.size());
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(limit, 0))));
	}

	private static <T> List<T> newestFirst(Collection<T> values) {
		List<T> list = new ArrayList<>(values);
		Collections.reverse(list);
		return list;
	}

	private Set<Long> following(long userId) {
		return following.computeIfAbsent(userId, k -> new LinkedHashSet<>());
	}

	private static long author(UserPost post) {
		return post.getUserData().getUserProfile().getUserId();
	}

	private User user(Long userId) {
		return found(userId == null ? null : users.get(userId), "user", userId);
	}

	private User sellerUser(Long sellerId) {
		for (User user : users.values()) {
			if (user.getSellerInfo() != null && user.getSellerInfo().getSellerId().equals(sellerId)) {
				return user;
			}
		}
		throw new ApiError(404, null, "No seller " + sellerId);
	}

	private UserPost post(Long id) { return found(id == null ? null : posts.get(id), "post", id); }
	private UserGroupInfo group(Long id) { return found(id == null ? null : groups.get(id), "group", id); }
	private Product product(Long id) { return found(id == null ? null : products.get(id), "product", id); }
	private Cart cart(Long id) { return found(id == null ? null : carts.get(id), "cart", id); }
	private Order order(Long id) { return found(id == null ? null : orders.get(id), "order", id); }

	private static <T> T found(T value, String kind, Long id) {
		if (value == null) {
			throw new ApiError(404, null, "No " + kind + " " + id);
		}
		return value;
	}

	/**
	 * An error answer: the HTTP status and an ErrorBean with the code, as the app's error handling
	 * reads it.
	 */
	private static class ApiError extends RuntimeException {
		final int status;
		final ErrorCodeType code;

		ApiError(int status, ErrorCodeType code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	/**
	 * Writes dates as epoch milliseconds; reads those, or Gson's default text form, which is how the
	 * app's requests carry them.
	 */
	private static class EpochMillisDateAdapter extends TypeAdapter<Date> {
		@Override
		public void write(JsonWriter out, Date value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value.getTime());
			}
		}

		@Override
		public Date read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			String text = in.nextString();
			try {
				return new Date(Long.parseLong(text));
			} catch (NumberFormatException e) {
				try {
					return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).parse(text);
				} catch (ParseException notADate) {
					return null;
				}
			}
		}
	}

	// ---------------------------------------------------------------- stores, for tests
	// The live stores. addresses, contacts, devices and notifications (newest first) are keyed by
	// user id, following by follower id (to the ids he follows), postComments by post id, media by
	// file name (served under {base}/media/{name}). posts keep their counts up to date and the
	// poster as he was when posting. A test may change them, e.g. set an order's state to
	// PAYMENT_SUCCESSFUL, as only the payment service could.

	/**
	 * The code last made for the number, used or not; null if none.
	 */
	public synchronized String lastOtp(String countryCode, String contactNumber) {
		ContactNumber number = new ContactNumber();
		number.setCountryCode(countryCode);
		number.setContactNumber(contactNumber);
		return lastOtps.get(numberKey(number));
	}

	public Map<Long, User> users() { return users; }
	public Map<Long, Set<Long>> following() { return following; }
	public Map<Long, UserDeviceInfoDTO> devices() { return devices; }
	public Map<Long, List<UserContact>> contacts() { return contacts; }
	public Map<Long, UserPost> posts() { return posts; }
	public Map<Long, List<UserPostComment>> postComments() { return postComments; }
	public Map<Long, UserGroupInfo> groups() { return groups; }
	public Map<Long, List<EventNotification>> notifications() { return notifications; }
	public Map<Long, Product> products() { return products; }
	public Map<Long, List<Address>> addresses() { return addresses; }
	public Map<Long, Cart> carts() { return carts; }
	public Map<Long, Order> orders() { return orders; }
	public Map<String, byte[]> media() { return media; }
	public synchronized List<String> requests() { return new ArrayList<>(requests); }
	public Map<Long, List<RemoteMedia>> remoteMedia() { return remoteMediaBySeller; }
}
