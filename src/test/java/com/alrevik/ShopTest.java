/*
 * Exercises the buyer side of the app: catalogue paging and video rows, product detail with
 * comments and attributes, cart, address management, ordering with coupons and payment, the order
 * summary page and sharing. Each test seeds the shared server with sellers, products, comments and
 * orders through helper calls, then drives activities built with Robolectric and polls with
 * waitFor for background replies. The buy flow runs inside ProductPurchaseActivity, whose
 * container holds one step fragment at a time, read through current. Helpers chain these steps:
 * purchase, then toAddressStep, then toPayment, then orderWithCoupon. order builds an order
 * directly on the server for the summary tests.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alrevik.enums.MediaType;
import com.alrevik.enums.OrderState;
import com.alrevik.model.Address;
import com.alrevik.model.Attribute;
import com.alrevik.model.AttributeValue;
import com.alrevik.model.AttributeValuesToItemIdRelation;
import com.alrevik.model.Cart;
import com.alrevik.model.CartItem;
import com.alrevik.model.CreateSellerRequest;
import com.alrevik.model.Order;
import com.alrevik.model.OrderRequest;
import com.alrevik.model.Product;
import com.alrevik.model.ProductComment;
import com.alrevik.model.ProductCommentPostRequest;
import com.alrevik.model.ProductMedia;
import com.alrevik.model.ProductPrice;
import com.alrevik.model.User;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.PayuActivity;
import com.alrevik.ui.activity.ProductPurchaseActivity;
import com.alrevik.ui.activity.fragment.ChooseProductFragment;
import com.alrevik.ui.activity.fragment.PaymentFragment;
import com.alrevik.ui.activity.fragment.ProductDetailFragment;
import com.alrevik.ui.activity.fragment.UserAddressFragment;
import com.alrevik.widget.InertCheckBox;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.meetme.android.horizontallistview.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Buying (issue 9): catalogue, product detail, comments, cart, addresses, order with coupon and
 * payment, order summary, sharing a product.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppHarness {

	@Test
	public void catalogueTabPagesProductsAndOpensOne() throws IOException {
		User seller = seller("Cat");
		// Eleven products are made, so the catalogue has a full first page of 10 and a second page
		// holding the rest.
		Product first = product(seller, "Item 0", 3);
		for (int i = 1; i <= 10; i++) {
			product(seller, "Item " + i, 3);
		}
		signIn("Buyer");
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		ViewPager pager = (ViewPager) dashboard.findViewById(R.id.pager);
		// Page 4 of the pager is where ChooseProductFragment is created; running the looper lets
		// that happen before the lookup.
		pager.setCurrentItem(4, false);
		shadowOf(getMainLooper()).idle();
		ChooseProductFragment catalogue = (ChooseProductFragment) page(dashboard, ChooseProductFragment.class);
		ListView list = (ListView) catalogue.getView().findViewById(R.id.productListView);
		waitFor("first page", () -> list.getAdapter().getCount() == 10);
		shadowOf(list).populateItems();
		// Newest first: Item 10 tops the list, and Item 0, the first one made, ends up at index
		// 10.
		assertEquals("Item 10", text(list.getChildAt(0), R.id.txtCaption));
		// Selecting row 9, the last of the first page, and reporting an idle scroll requests the
		// next page.
		list.setSelection(9);
		shadowOf(list).populateItems();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("second page", () -> list.getAdapter().getCount() > 10);
		// productList is read straight from the fragment, since the eleventh row may not be laid
		// out.
		assertEquals(first.getProductId(), catalogue.productList.get(10).getProductId());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent buy = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(ProductPurchaseActivity.class.getName(), buy.getComponent().getClassName());
		// A tapped row passes its product under the product extra to the purchase screen.
		assertEquals("Item 10", ((Product) buy.getSerializableExtra("product")).getName());
	}

	@Test
	public void catalogueVideosPlayOneAtATimeAndARowPlaysTheProductItShows() throws Exception {
		User seller = seller("Vid");
		// The older clip is made first, so it lists second, under the newer one.
		String older = video(product(seller, "Older clip", 3));
		String newer = video(product(seller, "Newer clip", 3));
		signIn("Buyer");
		ListView list = catalogue();
		// The catalogue lists the newest products first: these two on top.
		waitFor("products", () -> list.getAdapter().getCount() > 1);
		shadowOf(list).populateItems();
		View top = list.getChildAt(0);
		View below = list.getChildAt(1);
		top.findViewById(R.id.play).performClick();
		below.findViewById(R.id.play).performClick();
		// Starting the lower row must stop the top one, so at most one video plays.
		assertEquals(ShadowVideoView.STOP, shadowOf((VideoView) top.findViewById(R.id.videoViewItem)).getCurrentVideoState());
		assertEquals(ShadowVideoView.START, shadowOf((VideoView) below.findViewById(R.id.videoViewItem)).getCurrentVideoState());
		// The lower row, at position 1, plays the older product's clip.
		assertEquals(older, shadowOf((VideoView) below.findViewById(R.id.videoViewItem)).getVideoURIString());

		// Paused, then the row is bound to the newer product, as a refreshed list does.
		below.findViewById(R.id.play).performClick();
		// Rebinding the paused row to position 0 must switch its clip; playing again then uses the
		// newer product's address.
		list.getAdapter().getView(0, below, list);
		below.findViewById(R.id.play).performClick();
		assertEquals(newer, shadowOf((VideoView) below.findViewById(R.id.videoViewItem)).getVideoURIString());
	}

	@Test
	public void productDetailShowsCommentsAndTakesColourAndSize() throws IOException {
		User seller = seller("Det");
		// Category 1 offers colours and sizes; these four values are ticked and all others are
		// left unticked.
		Product shirt = product(seller, "Shirt", 1, "#FF0000", "#0000FF", "M", "L");
		comment(signIn("Other"), shirt, "Nice colours");
		signIn("Buyer");
		View detail = current(purchase(shirt)).getView();
		assertEquals("Shirt", text(detail, R.id.txtProductName));
		// A price of 200.0 is shown without its fraction on the detail page.
		assertEquals("INR 200", text(detail, R.id.txtProductPrice));
		ListView comments = (ListView) detail.findViewById(R.id.productCommentList);
		waitFor("comments", () -> comments.getAdapter().getCount() == 1);
		// The comment row is built straight from the adapter, since the list may not lay out
		// children in this layout.
		assertEquals("Nice colours", text(comments.getAdapter().getView(0, null, comments), R.id.txtComment));
		HorizontalListView colours = (HorizontalListView) detail.findViewById(R.id.colorHorizontalList);
		assertEquals(2, colours.getChildCount());
		colours.getChildAt(1).performClick();
		// Tapping the second colour, #0000FF, paints the colour swatch with it.
		assertEquals(0xFF0000FF, ((ColorDrawable) detail.findViewById(R.id.rlColorBg).getBackground()).getColor());
		detail.findViewById(R.id.rlAvailableSize).performClick();
		// The size list stays hidden until the size area is tapped.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rlSizeChoose).getVisibility());
		((HorizontalListView) detail.findViewById(R.id.sizeHorizontalList)).getChildAt(1).performClick();
		assertEquals("L", text(detail, R.id.txtScaleValue));
	}

	@Test
	public void catalogueLeavesTheEventBusWithItsView() throws IOException {
		signIn("Buyer");
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		ViewPager pager = (ViewPager) dashboard.findViewById(R.id.pager);
		pager.setCurrentItem(4, false);
		shadowOf(getMainLooper()).idle();
		ChooseProductFragment catalogue = (ChooseProductFragment) page(dashboard, ChooseProductFragment.class);
		pager.setCurrentItem(1, false);
		shadowOf(getMainLooper()).idle();
		// Leaving for page 1 destroys the catalogue's view, and the fragment must leave the event
		// bus with it.
		assertNull(catalogue.getView());
		assertFalse(EventBus.getDefault().isRegistered(catalogue));
		pager.setCurrentItem(4, false);
		shadowOf(getMainLooper()).idle();
		// The same fragment instance rejoins the bus when its view is rebuilt.
		assertTrue(EventBus.getDefault().isRegistered(catalogue));
	}

	@Test
	public void productWithAFractionalPriceShowsItsFraction() throws IOException {
		Product bag = product(seller("Frc"), "Bag", 3);
		// The price is changed on both the server's copy and the local one: the catalogue reads
		// the server, while purchase and toPayment send the local object.
		server.products().get(bag.getProductId()).getProductPrice().setPrice(99.5);
		bag.getProductPrice().setPrice(99.5);
		User buyer = signIn("Buyer");
		ListView list = catalogue();
		waitFor("products", () -> list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		// A fraction is kept, unlike a whole price such as 200, which drops its .0 on the detail
		// and payment pages.
		assertEquals("INR 99.5", text(list.getChildAt(0), R.id.txtPrice));
		assertEquals("INR 99.5", text(current(purchase(bag)).getView(), R.id.txtProductPrice));
		assertEquals("INR 99.5", text(current(toPayment(bag, buyer)).getView(), R.id.totalAmountTextView));
	}

	@Test
	public void productWithoutAProductOrItemsOpensAndBuysNothing() throws IOException {
		// With no product extra at all, the screen still opens on the detail step.
		ProductPurchaseActivity empty = Robolectric.buildActivity(ProductPurchaseActivity.class).setup().get();
		assertTrue(current(empty) instanceof ProductDetailFragment);
		Product bag = product(seller("Itm"), "Bag", 3);
		signIn("Buyer");
		// Without item relations there is nothing to put in a cart, so buying must stay on the
		// detail step.
		bag.setAttributeValuesToItemIdRelations(null);
		ProductPurchaseActivity activity = purchase(bag);
		current(activity).getView().findViewById(R.id.btnBuyProduct).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(current(activity) instanceof ProductDetailFragment);
	}

	@Test
	public void productCommentIsPostedAndTheCatalogueHearsOfIt() throws IOException {
		Product bag = product(seller("Com"), "Bag", 3);
		signIn("Buyer");
		ProductPurchaseActivity activity = purchase(bag);
		View detail = current(activity).getView();
		type(detail, R.id.editAddComment, "Is it waterproof?");
		detail.findViewById(R.id.sendComment).performClick();
		ListView comments = (ListView) detail.findViewById(R.id.productCommentList);
		// The list grows to one row only after the server accepts the comment.
		waitFor("comment", () -> comments.getAdapter().getCount() == 1);
		ProductComment[] stored = call("/get-product-comments-by-product-id/1/" + bag.getProductId() + "/10/0", null, ProductComment[].class);
		assertEquals("Is it waterproof?", stored[0].getContent());
		// The input box is cleared after sending.
		assertEquals("", text(detail, R.id.editAddComment));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Leaving the screen broadcasts the updated product so the catalogue can refresh its
		// comment count; the latest broadcast is the one checked.
		Intent update = sent.get(sent.size() - 1);
		assertEquals("chooseProductFragmentReceiver", update.getAction());
		assertEquals(1, ((Product) update.getSerializableExtra("productDtoKey")).getNumberOfComments());
	}

	@Test
	public void buyNeedsColourAndSizeThenPutsTheItemInACart() throws IOException {
		Product shirt = product(seller("Cart"), "Shirt", 1, "#FF0000", "#0000FF", "M", "L");
		User buyer = signIn("Buyer");
		ProductPurchaseActivity activity = purchase(shirt);
		View detail = current(activity).getView();
		((HorizontalListView) detail.findViewById(R.id.colorHorizontalList)).getChildAt(1).performClick();
		detail.findViewById(R.id.btnBuyProduct).performClick();
		// A colour alone is not enough; the missing size is reported by toast.
		assertEquals("Please select a size", ShadowToast.getTextOfLatestToast());
		((HorizontalListView) detail.findViewById(R.id.sizeHorizontalList)).getChildAt(1).performClick();
		detail.findViewById(R.id.btnBuyProduct).performClick();
		waitFor("address step", () -> current(activity) instanceof UserAddressFragment);
		// The cart id held by the activity must match a cart stored on the server for this buyer.
		Cart cart = server.carts().get(activity.getCart().getCartId());
		assertEquals(buyer.getUserId(), cart.getUserId());
		CartItem item = cart.getCartItemList().get(0);
		// The cart item points at the product item whose key values are the chosen colour and
		// size.
		assertEquals(Arrays.asList("#0000FF", "L"), keyValues(shirt, item.getItemId()));
		// The cart step shows the total with its .0, unlike the detail page.
		assertEquals("INR 200.0", text(current(activity).getView(), R.id.totalAmountText));
	}

	@Test
	public void addressesAreAddedEditedAndDeleted() throws IOException {
		Product bag = product(seller("Adr"), "Bag", 3);
		User buyer = signIn("Buyer");
		ProductPurchaseActivity activity = toAddressStep(bag);
		View form = current(activity).getView();
		fillAddress(form, "Ann", "411001");
		form.findViewById(R.id.continueButton).performClick();
		ListView list = (ListView) form.findViewById(R.id.addedAddressList);
		// Saving the first address switches the form to the saved list.
		waitFor("list", () -> list.getVisibility() == View.VISIBLE);
		assertEquals("Pune", server.addresses().get(buyer.getUserId()).get(0).getCity());
		shadowOf(list).populateItems();
		// A single saved address comes out ticked as the delivery address.
		assertTrue(((InertCheckBox) list.getChildAt(0).findViewById(R.id.singleitemCheckBox)).isChecked());
		list.getChildAt(0).findViewById(R.id.userEditAddress).performClick();
		// Editing loads the saved values back into the same form.
		assertEquals("Ann", text(form, R.id.nameEditText));
		type(form, R.id.cityEditText, "Mumbai");
		form.findViewById(R.id.continueButton).performClick();
		waitFor("edited", () -> "Mumbai".equals(server.addresses().get(buyer.getUserId()).get(0).getCity())
				&& list.getVisibility() == View.VISIBLE);
		// Still one address: the edit updated it instead of adding a second.
		assertEquals(1, server.addresses().get(buyer.getUserId()).size());
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.userDeleteAddress).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.remove_item).performClick();
		// Once the last address is removed, the empty form shows again and the server list is
		// empty.
		waitFor("deleted", () -> form.findViewById(R.id.deliveryAddressScroll).getVisibility() == View.VISIBLE);
		assertTrue(server.addresses().get(buyer.getUserId()).isEmpty());
	}

	@Test
	public void addressSavedAfterTheUserWentBackIsListedOnTheNextBuy() throws IOException {
		Product bag = product(seller("Bck"), "Bag", 3);
		User buyer = signIn("Buyer");
		ProductPurchaseActivity activity = toAddressStep(bag);
		View form = current(activity).getView();
		fillAddress(form, "Ann", "411001");
		// The stand-in answers only once the user has gone back to the product.
		synchronized (server) {
			// The save is sent and the user backs out to the detail step before the server may
			// reply.
			form.findViewById(R.id.continueButton).performClick();
			activity.onBackPressed();
		}
		// Buying again reloads the address step, which must now list the address saved late.
		current(activity).getView().findViewById(R.id.btnBuyProduct).performClick();
		waitFor("saved address", () -> current(activity) instanceof UserAddressFragment
				&& current(activity).getView().findViewById(R.id.addedAddressList).getVisibility() == View.VISIBLE);
		assertEquals("Pune", server.addresses().get(buyer.getUserId()).get(0).getCity());
	}

	@Test
	public void incompleteAddressIsNotSaved() throws IOException {
		Product bag = product(seller("Inc"), "Bag", 3);
		User buyer = signIn("Buyer");
		View form = current(toAddressStep(bag)).getView();
		fillAddress(form, "Ann", "411001");
		// Whitespace alone counts as missing for the city.
		type(form, R.id.cityEditText, " ");
		form.findViewById(R.id.continueButton).performClick();
		assertEquals("Required.", ((EditText) form.findViewById(R.id.cityEditText)).getError().toString());
		// Four digits fail the pin check; six digits pass below.
		fillAddress(form, "Ann", "4110");
		form.findViewById(R.id.continueButton).performClick();
		assertEquals("Invalid pin.", ((EditText) form.findViewById(R.id.pinCodeEditText)).getError().toString());
		fillAddress(form, "Bob", "411002");
		form.findViewById(R.id.continueButton).performClick();
		waitFor("list", () -> form.findViewById(R.id.addedAddressList).getVisibility() == View.VISIBLE);
		// Only the final, valid submit reaches the server, so Bob is the single saved address.
		assertEquals(1, server.addresses().get(buyer.getUserId()).size());
		assertEquals("Bob", server.addresses().get(buyer.getUserId()).get(0).getName());
	}

	@Test
	public void orderIsPlacedAndTheSummaryShowsItUnpaid() throws IOException {
		Product bag = product(seller("Pay"), "Bag", 3);
		User buyer = signIn("Buyer");
		ProductPurchaseActivity activity = toPayment(bag, buyer);
		View payment = current(activity).getView();
		assertEquals("INR 200", text(payment, R.id.totalAmountTextView));
		payment.findViewById(R.id.placeOrderButton).performClick();
		// peek leaves the intent in place, so the next line can still take it.
		waitFor("payment page", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		PayuActivity payu = Robolectric.buildActivity(PayuActivity.class, pay).setup().get();
		WebView web = (WebView) payu.findViewById(R.id.webView);
		waitFor("page load", () -> shadowOf(web).getLastLoadedUrl() != null);
		// The payment page is fetched over HTTP from the loaded URL, since the shadow web view
		// renders nothing.
		String page = read(shadowOf(web).getLastLoadedUrl());
		assertTrue(page.contains("UNPAID"));
		// The first link on the page is the one the test follows as if the user had finished
		// paying.
		Matcher next = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(next.find());
		// Reporting the page as loaded is what makes the activity fetch the order and show its
		// summary.
		shadowOf(web).getWebViewClient().onPageFinished(web, next.group(1));
		waitFor("summary", () -> payu.findViewById(R.id.txt_status) != null);
		Order order = server.orders().get(pay.getLongExtra("order_id", 0));
		assertEquals(buyer.getUserId(), order.getUser().getUserId());
		// The order id is shown with a leading space.
		assertEquals(" " + order.getOrderId(), text(payu.findViewById(R.id.orderSummaryView), R.id.txt_orderId));
		assertEquals("Payment is pending", text(payu.findViewById(R.id.orderSummaryView), R.id.txt_status));
		assertEquals("200.0 INR", text(payu.findViewById(R.id.orderSummaryView), R.id.txt_orderAmount));
	}

	@Test
	public void knownCouponLowersTheOrderAmountAndUnknownDoesNot() throws IOException {
		Product bag = product(seller("Cou"), "Bag", 3);
		User buyer = signIn("Buyer");
		// welcome10 takes 200 down to 180.
		assertEquals(180.0, orderWithCoupon(bag, buyer, "welcome10").getOrderAmount(), 0.001);
		Order unknown = orderWithCoupon(bag, buyer, "NOSUCH");
		// An unknown coupon leaves 200 but is still stored on the order.
		assertEquals(200.0, unknown.getOrderAmount(), 0.001);
		assertEquals("NOSUCH", unknown.getCouponCode());
	}

	@Test
	public void orderSummaryShowsTheServersOrder() throws IOException {
		Product bag = product(seller("Sum"), "Bag", 3);
		User buyer = signIn("Buyer");
		Order order = order(buyer, bag);
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), PayuActivity.class).putExtra("order_id", order.getOrderId());
		PayuActivity payu = Robolectric.buildActivity(PayuActivity.class, pay).setup().get();
		WebView web = (WebView) payu.findViewById(R.id.webView);
		waitFor("page load", () -> shadowOf(web).getLastLoadedUrl() != null);
		String doPay = shadowOf(web).getLastLoadedUrl();
		// Neither the payment page itself, an unknown order id (real id plus 1000) nor a cancelled
		// status may leave the page; the last loaded URL stays the payment page.
		shadowOf(web).getWebViewClient().onPageFinished(web, doPay);
		shadowOf(web).getWebViewClient().onPageFinished(web, doPay.replaceFirst("doPay/.*", "response?orderId=" + (order.getOrderId() + 1000)));
		shadowOf(web).getWebViewClient().onPageFinished(web, doPay.replaceFirst("doPay/.*", "response?status=cancelled"));
		assertEquals(doPay, shadowOf(web).getLastLoadedUrl());
		// The server's order is moved to shipped so the summary must read the state from the
		// server.
		server.orders().get(order.getOrderId()).setOrderState(OrderState.SHIPPED);
		// Only a response URL naming the real order id leads to the summary.
		shadowOf(web).getWebViewClient().onPageFinished(web, doPay.replaceFirst("doPay/.*", "response?orderId=" + order.getOrderId()));
		waitFor("summary", () -> payu.findViewById(R.id.txt_status) != null);
		assertEquals("Shipped", text(payu.findViewById(R.id.orderSummaryView), R.id.txt_status));
		assertEquals("Bag", text(payu.findViewById(R.id.orderSummaryView), R.id.txtProductName));
		// With the summary shown, the payment view is hidden.
		assertEquals(View.GONE, payu.findViewById(R.id.paymentView).getVisibility());
	}

	@Test
	public void orderSummaryOfTwoItemsListsTheSecondRow() throws IOException {
		User seller = seller("Two");
		Product bag = product(seller, "Bag", 3);
		Product hat = product(seller, "Hat", 3);
		Order order = order(signIn("Buyer"), bag, hat);
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), PayuActivity.class).putExtra("order_id", order.getOrderId());
		PayuActivity payu = Robolectric.buildActivity(PayuActivity.class, pay).setup().get();
		WebView web = (WebView) payu.findViewById(R.id.webView);
		waitFor("page load", () -> shadowOf(web).getLastLoadedUrl() != null);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl().replaceFirst("doPay/.*", "response?orderId=" + order.getOrderId()));
		waitFor("summary", () -> payu.findViewById(R.id.txt_status) != null);
		ListView rows = (ListView) payu.findViewById(R.id.orderDetailList);
		shadowOf(rows).populateItems();
		// The first row shows Hat under txtProductName, while the second row uses txt_item_name
		// and txt_quantity, so the two rows are built from different views.
		assertEquals("Hat", text(rows.getChildAt(0), R.id.txtProductName));
		assertEquals("Bag", text(rows.getChildAt(1), R.id.txt_item_name));
		assertEquals("1", text(rows.getChildAt(1), R.id.txt_quantity));
	}

	@Test
	public void productIsSharedToWhatsAppAndFacebook() throws IOException {
		Product bag = product(seller("Shr"), "Bag", 3);
		signIn("Buyer");
		// Both apps are registered as installed so the share targets are offered.
		for (String app : new String[] {"com.whatsapp", "com.facebook.katana"}) {
			PackageInfo installed = new PackageInfo();
			installed.packageName = app;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		}
		ProductPurchaseActivity activity = purchase(bag);
		View detail = current(activity).getView();
		// Sharing needs the picture, so the test waits for its bitmap first.
		waitFor("picture", () -> ((ImageView) detail.findViewById(R.id.imgThumbnailOfMedia)).getDrawable() instanceof BitmapDrawable);
		detail.findViewById(R.id.share).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rlShare).getVisibility());
		detail.findViewById(R.id.lnWhatsAppClick).performClick();
		Intent whatsApp = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
		assertEquals("com.whatsapp", whatsApp.getPackage());
		assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).contains("Check out this product - Bag"));
		// The picture is attached as a stream to the send intent.
		assertNotNull(whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
		// The share panel is opened again before the Facebook choice.
		detail.findViewById(R.id.share).performClick();
		detail.findViewById(R.id.lnFaceBookClick).performClick();
		ShareLinkContent shared = (ShareLinkContent) ShareDialog.getLastShownContent();
		assertTrue(shared.getContentTitle().contains("Check out this product - Bag"));
		// Facebook gets a link share whose image is the product's thumbnail URL.
		assertEquals(bag.getProductMedia().getThumbnailUrl(), shared.getImageUrl().toString());
	}

	/** The product made a video at the stand-in, as a seller posts one; its clip's address. */
	private static String video(Product product) throws Exception {
		ProductMedia media = server.products().get(product.getProductId()).getProductMedia();
		media.setMediaType(MediaType.VIDEO);
		media.setOriginalUrl(FeedTest.uploadClip());
		return media.getOriginalUrl();
	}

	/** The catalogue tab's list, on a dashboard started anew. */
	private static ListView catalogue() {
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		((ViewPager) dashboard.findViewById(R.id.pager)).setCurrentItem(4, false);
		shadowOf(getMainLooper()).idle();
		return (ListView) page(dashboard, ChooseProductFragment.class).getView().findViewById(R.id.productListView);
	}

	private static ProductPurchaseActivity purchase(Product product) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductPurchaseActivity.class)
				.putExtra("product", product).putExtra("fragmentUpdateKey", 103);
		return Robolectric.buildActivity(ProductPurchaseActivity.class, intent).setup().get();
	}

	/** Buys a product without colours or sizes up to the address step. */
	private static ProductPurchaseActivity toAddressStep(Product product) {
		ProductPurchaseActivity activity = purchase(product);
		current(activity).getView().findViewById(R.id.btnBuyProduct).performClick();
		// A hidden progress bar means the buyer's saved addresses have been loaded.
		waitFor("address step", () -> current(activity) instanceof UserAddressFragment
				&& current(activity).getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
		return activity;
	}

	/** Up to the payment step, with an address the buyer saved before. */
	private static ProductPurchaseActivity toPayment(Product product, User buyer) throws IOException {
		// The address is saved on the server before the buy starts, so the address step opens on
		// the saved list.
		call("/create-user-address/1/" + buyer.getUserId(), address(), Address.class);
		ProductPurchaseActivity activity = toAddressStep(product);
		View step = current(activity).getView();
		waitFor("saved addresses", () -> step.findViewById(R.id.addedAddressList).getVisibility() == View.VISIBLE);
		// Continuing with the already ticked address moves to the payment step; running the looper
		// completes the fragment swap.
		step.findViewById(R.id.continueButton).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(current(activity) instanceof PaymentFragment);
		return activity;
	}

	private static Order orderWithCoupon(Product product, User buyer, String coupon) throws IOException {
		ProductPurchaseActivity activity = toPayment(product, buyer);
		View payment = current(activity).getView();
		type(payment, R.id.couponCodeEditText, coupon);
		payment.findViewById(R.id.placeOrderButton).performClick();
		waitFor("order", () -> shadowOf(activity).peekNextStartedActivity() != null);
		// The order id comes from the intent that starts the payment page and is looked up on the
		// server.
		return server.orders().get(shadowOf(activity).getNextStartedActivity().getLongExtra("order_id", 0));
	}

	/** An order of the products the buyer placed earlier, as the payment step sends it. */
	private static Order order(User buyer, Product... products) throws IOException {
		Cart cart = call("/create-cart/1/" + buyer.getUserId(), new Cart(), Cart.class);
		for (Product product : products) {
			CartItem item = new CartItem();
			item.setProductId(product.getProductId());
			item.setItemId(product.getAttributeValuesToItemIdRelations().get(0).getItemId());
			// Each product is added in its own request, in the order passed.
			call("/add-to-cart/1/" + cart.getCartId(), Collections.singletonList(item), Cart.class);
		}
		OrderRequest request = new OrderRequest();
		request.setCartId(cart.getCartId());
		request.setUserId(buyer.getUserId());
		request.setAddressId(call("/create-user-address/1/" + buyer.getUserId(), address(), Address.class).getAddressId());
		request.setCouponCode("");
		return call("/create-order/1", request, Order.class);
	}

	private static Address address() {
		Address address = new Address();
		address.setName("Ann");
		address.setPhoneNumber("9876500006");
		address.setAddressLine1("1 Road");
		address.setCity("Pune");
		address.setState("MH");
		// Six digits, the length the address form accepts.
		address.setPincode("411001");
		return address;
	}

	/**
	 * Every field is filled, so each call replaces what a previous fill left.
	 */
	private static void fillAddress(View form, String name, String pin) {
		type(form, R.id.nameEditText, name);
		type(form, R.id.phoneEditText, "9876500006");
		type(form, R.id.addressEditText, "1 Road");
		type(form, R.id.cityEditText, "Pune");
		type(form, R.id.stateEditText, "MH");
		type(form, R.id.pinCodeEditText, pin);
	}

	private static List<String> keyValues(Product product, Long itemId) {
		for (AttributeValuesToItemIdRelation item : server.products().get(product.getProductId()).getAttributeValuesToItemIdRelations()) {
			// The server's copy is searched; null comes back when no item has the given id.
			if (item.getItemId().equals(itemId)) {
				return Arrays.asList(item.getKeyValues());
			}
		}
		return null;
	}

	private static String read(String url) throws IOException {
		// The stream is read whole as UTF-8 and closed afterwards.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static Fragment current(FragmentActivity activity) {
		// The purchase and creation screens show one step at a time in this container.
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static Fragment page(FragmentActivity activity, Class<?> type) {
		// Returns the first fragment of the class, or fails the test when there is none.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void type(View view, int id, String text) {
		((EditText) view.findViewById(id)).setText(text);
	}

	/** A user made a seller at the stand-in (as another device would do). */
	static User seller(String name) throws IOException {
		User user = signIn(name);
		CreateSellerRequest request = new CreateSellerRequest();
		request.setUserId(user.getUserId());
		request.setShopName(name + " shop " + user.getUserId());
		request.setEmailId("shop@example.com");
		// The reply is the user, now with seller info, which later calls read for the seller id.
		return call("/create-seller/1", request, User.class);
	}

	private static void comment(User user, Product product, String text) throws IOException {
		ProductCommentPostRequest request = new ProductCommentPostRequest();
		request.setUserId(user.getUserId());
		request.setProductId(product.getProductId());
		request.setContent(text);
		call("/post-product-comment/1", request, ProductComment.class);
	}

	/** A product the seller puts up, with a picture and the given attribute values on offer. */
	private static Product product(User seller, String name, int categoryId, String... values) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		// nanoTime keeps picture names distinct across products.
		String picture = "shop-" + System.nanoTime() + ".png";
		server.media().put(picture, png.toByteArray());
		Product product = new Product();
		product.setName(name);
		product.setCategoryId(categoryId);
		product.setSellerId(seller.getSellerInfo().getSellerId());
		product.setProductPrice(new ProductPrice());
		product.getProductPrice().setPrice(200.0);
		product.setProductMedia(new ProductMedia());
		product.getProductMedia().setMediaType(MediaType.IMAGE);
		product.getProductMedia().setOriginalUrl(server.baseUrl() + "/media/" + picture);
		product.getProductMedia().setThumbnailUrl(product.getProductMedia().getOriginalUrl());
		List<Attribute> attributes = Arrays.asList(call("/get-attributes-by-category-id/1/" + categoryId, null, Attribute[].class));
		for (Attribute attribute : attributes) {
			for (AttributeValue value : attribute.getAttributeValueList()) {
				// A value is ticked only when listed, so calling this with no values leaves every
				// attribute value unticked.
				value.setChecked(Arrays.asList(values).contains(value.getValue()));
			}
		}
		product.setAttributeList(attributes);
		return call("/create-product/1", product, Product.class);
	}
}
