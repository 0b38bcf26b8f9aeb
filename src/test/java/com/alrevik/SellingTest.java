/*
 * Exercises the seller side of the app: signing up as a seller, building a product through the
 * creation form, and listing, rejecting and importing Instagram media. Tests use the shared server
 * object for setup and checks, drive activities built with Robolectric, and poll with waitFor
 * where replies arrive from background work. Some tests hold the server's monitor in a
 * synchronized block so that replies wait until the user has left a screen. Helpers at the end
 * carry the repeated steps: instagramList signs in and waits for five media rows, chooseAttribute
 * ticks a colour or size, and seller also saves the seller id on the device.
 */
package com.alrevik;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrevik.database.DatabaseOperations;
import com.alrevik.enums.MediaType;
import com.alrevik.model.Category;
import com.alrevik.model.CreateProductInfo;
import com.alrevik.model.Feed;
import com.alrevik.model.Product;
import com.alrevik.model.RemoteMedia;
import com.alrevik.model.RemoteMediaPullRequest;
import com.alrevik.model.User;
import com.alrevik.model.loosecoupling.ProductMediaInfo;
import com.alrevik.ui.activity.CaptureMediaActivity;
import com.alrevik.ui.activity.DashBoardActivity;
import com.alrevik.ui.activity.InstaGramProductActivity;
import com.alrevik.ui.activity.ProductCreationActivity;
import com.alrevik.ui.activity.fragment.CreateProductFragment;
import com.alrevik.ui.activity.fragment.InstagramProductsFragment;
import com.alrevik.ui.activity.fragment.UserProfileFragment;
import com.alrevik.util.AlreVikLocalDb;
import com.instagram.oauth.InstagramSignIn;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Selling (issue 10): becoming a seller, creating a product, importing Instagram media.
 */
@RunWith(RobolectricTestRunner.class)
public class SellingTest extends AppHarness {

	@Test
	public void profileInstagramEntryListsMediaAndCreatesFromOne() throws IOException {
		// The seller id must be saved locally before the dashboard starts, or the profile gives no
		// Instagram entry to click.
		seller("Insta");
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		((ViewPager) dashboard.findViewById(R.id.pager)).setCurrentItem(3, false);
		// Running the looper lets the pager create the fragment for page 3 before the fragment
		// list is searched.
		shadowOf(getMainLooper()).idle();
		UserProfileFragment profile = null;
		for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
			// Every fragment is checked and the last UserProfileFragment found wins; if none
			// exists, profile stays null and the next line throws.
			profile = page instanceof UserProfileFragment ? (UserProfileFragment) page : profile;
		}
		View header = profile.getView();
		waitFor("profile header", () -> header.findViewById(R.id.instaGramImport) != null
				&& header.findViewById(R.id.instaGramImport).getVisibility() == View.VISIBLE);
		// The click starts the Instagram screen through an intent; the test rebuilds that activity
		// from the captured intent instead of the system doing so.
		header.findViewById(R.id.instaGramImport).performClick();
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		InstaGramProductActivity insta = Robolectric.buildActivity(InstaGramProductActivity.class, next).setup().get();
		ListView list = instagramList(insta);
		assertEquals("Instagram photo 1", text(list.getChildAt(0), R.id.txtTitle));
		list.getChildAt(0).findViewById(R.id.createProduct).performClick();
		Intent create = shadowOf(insta).getNextStartedActivity();
		// The media row hands its whole RemoteMedia object to the creation screen, and that
		// screen's form is expected to prefill name and description from it.
		assertEquals("Instagram photo 1", ((RemoteMedia) create.getSerializableExtra("remoteMedia")).getTitle());
		ProductCreationActivity creation = Robolectric.buildActivity(ProductCreationActivity.class, create).setup().get();
		View form = creation.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		assertEquals("Instagram photo 1", text(form, R.id.editTxtProductName));
		assertEquals("Photo 1 from the shop's Instagram feed", text(form, R.id.editTxtDescription));
	}

	@Test
	public void rejectedMediaLeavesTheList() throws IOException {
		User seller = seller("Reject");
		InstaGramProductActivity insta = Robolectric.buildActivity(InstaGramProductActivity.class).setup().get();
		ListView list = instagramList(insta);
		// Rejecting asks for confirmation; the dialog's negative button is the one that confirms
		// here.
		list.getChildAt(0).findViewById(R.id.rlRejectProduct).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// One of the five first-page rows goes, leaving 4; the server then reports 6 of its 7
		// media.
		waitFor("rejected", () -> list.getAdapter().getCount() == 4);
		// Children are laid out again so row 0 reflects the shrunken adapter.
		shadowOf(list).populateItems();
		assertEquals("Instagram photo 2", text(list.getChildAt(0), R.id.txtTitle));
		assertEquals(6, remoteMedia(seller).length);
	}

	@Test
	public void twoRejectsAnsweredTogetherLeaveTheOtherMedia() throws IOException {
		seller("Twice");
		InstaGramProductActivity insta = Robolectric.buildActivity(InstaGramProductActivity.class).setup().get();
		ListView list = instagramList(insta);
		// The second click uses row 1 of the old layout, which still shows photo 2, because the
		// rows are not repopulated between the two rejects.
		for (int row = 0; row < 2; row++) {
			list.getChildAt(row).findViewById(R.id.rlRejectProduct).performClick();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		// Both rejects must land: 5 − 2 = 3 rows, with photo 3 now first.
		waitFor("rejected", () -> list.getAdapter().getCount() == 3);
		shadowOf(list).populateItems();
		assertEquals("Instagram photo 3", text(list.getChildAt(0), R.id.txtTitle));
	}

	@Test
	public void afterRotationTheMediaListStaysWithItsSignIn() throws IOException {
		seller("Turned");
		ActivityController<InstaGramProductActivity> controller = Robolectric.buildActivity(InstaGramProductActivity.class).setup();
		instagramList(controller.get());
		// Recreating the activity mimics a rotation; the media fragment and the Instagram token
		// must survive it.
		controller.recreate();
		InstaGramProductActivity insta = controller.get();
		assertTrue(insta.getSupportFragmentManager().findFragmentById(R.id.containerInstProduct) instanceof InstagramProductsFragment);
		assertEquals(InstagramSignIn.ACCESS_TOKEN, insta.getToken());
		// The first back press, with the looper run after it, does not finish the screen; only the
		// second one does.
		insta.onBackPressed();
		shadowOf(getMainLooper()).idle();
		insta.onBackPressed();
		assertTrue(insta.isFinishing());
	}

	@Test
	public void aRowBoundToMediaWithoutAThumbnailShowsThePlaceholder() throws IOException {
		User seller = seller("Blank");
		// The seller's media are fetched once before one entry in server.remoteMedia() is edited;
		// the result itself is not used.
		remoteMedia(seller);
		// Media at index 1 gets an empty thumbnail URL, so the row that shows it must fall back to
		// the placeholder drawable.
		server.remoteMedia().get(seller.getSellerInfo().getSellerId()).get(1).setThumbnailURL("");
		InstaGramProductActivity insta = Robolectric.buildActivity(InstaGramProductActivity.class).setup().get();
		ListView list = instagramList(insta);
		View row = list.getChildAt(0);
		ImageView thumbnail = (ImageView) row.findViewById(R.id.imgThumbnailProduct);
		// Picasso hands loaded pictures over in batches, 200 ms apart on the device's clock.
		waitFor("thumbnail", () -> {
			// Each poll advances the clock by 250 ms, longer than the 200 ms batch gap, so every
			// check lets one more batch through.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
			// Row 0's own thumbnail must load first; otherwise the placeholder seen after
			// rebinding might just be left over.
			return shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.user_image;
		});
		// Row 0's view is reused for position 1, as list recycling does, so the row now shows the
		// media without a thumbnail.
		list.getAdapter().getView(1, row, list);
		assertEquals(R.drawable.user_image, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void mediaListPagesPastItsFirstPage() throws IOException {
		seller("Pages");
		InstaGramProductActivity insta = Robolectric.buildActivity(InstaGramProductActivity.class).setup().get();
		ListView list = instagramList(insta);
		// Selecting row 4, the last of the first five, then reporting an idle scroll is what asks
		// for the next page.
		list.setSelection(4);
		shadowOf(list).populateItems();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Seven media in all: 5 on page one plus 2 more.
		waitFor("second page", () -> list.getAdapter().getCount() == 7);
		shadowOf(list).populateItems();
		assertEquals("Instagram photo 7", text(list.getChildAt(list.getChildCount() - 1), R.id.txtTitle));

		// A product made is announced when queued and again when uploaded; each reloads page 0.
		int[] answers = {0};
		// The observer counts data changes, so each reload can be seen even though the row count
		// ends where page 0 began.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				answers[0]++;
			}
		});
		insta.sendBroadcast(new Intent("uploadProductStatus"));
		insta.sendBroadcast(new Intent("uploadProductStatus"));
		waitFor("both reloads", () -> answers[0] == 2);
		// Reloading replaces the list with page 0 instead of appending to it, so 7 rows drop back
		// to 5.
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void nonSellerBecomesASellerFromTheDashboardMenu() throws IOException {
		User user = signIn("Newbie");
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		// The floating button keeps its label view as a tag, so the label can be read without
		// opening the menu.
		TextView sellerLabel = (TextView) dashboard.findViewById(R.id.actionSeller).getTag(R.id.fab_label);
		assertEquals("Become a Seller", sellerLabel.getText().toString());
		dashboard.findViewById(R.id.fab_expand_menu_button).performClick();
		// Opening the menu must darken the overlay with exactly this colour.
		assertEquals(0x99000000, ((ColorDrawable) dashboard.findViewById(R.id.rlFloatingActionMenu).getBackground()).getColor());
		dashboard.findViewById(R.id.actionSeller).performClick();
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		ProductCreationActivity creation = Robolectric.buildActivity(ProductCreationActivity.class, next).setup().get();
		View form = creation.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		type(form, R.id.editTxtShopName, "Newbie's shop");
		type(form, R.id.editTxtEmail, "newbie@example.com");
		form.findViewById(R.id.btnSubmitCreateSeller).performClick();
		// Once the seller sign-up succeeds, the same container swaps to the product form; that
		// swap marks the reply as handled.
		waitFor("product form", () -> creation.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CreateProductFragment);
		Long sellerId = server.users().get(user.getUserId()).getSellerInfo().getSellerId();
		assertEquals("Newbie's shop", server.users().get(user.getUserId()).getSellerInfo().getShopName());
		// The new seller id must reach the device's local store as well as the server.
		assertEquals(sellerId, AlreVikLocalDb.getSellerId(creation));
		// The same label object, read before sign-up, now says Add Product, so the dashboard
		// updates it in place.
		assertEquals("Add Product", sellerLabel.getText().toString());
		creation.onBackPressed();
		assertTrue(creation.isFinishing());
	}

	@Test
	public void aRecreatedDashboardLeavesOnlyTheNewOneOnTheEventBus() throws IOException {
		signIn("Turner");
		ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
		DashBoardActivity before = controller.get();
		controller.recreate();
		assertFalse(EventBus.getDefault().isRegistered(before));
		assertTrue(EventBus.getDefault().isRegistered(controller.get()));
	}

	@Test
	public void sellerSignUpNeedsShopNameAndEmail() throws IOException {
		User user = signIn("Nameless");
		ProductCreationActivity creation = Robolectric.buildActivity(ProductCreationActivity.class).setup().get();
		View form = creation.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		// Only an email is typed, so the shop name check must fire first.
		type(form, R.id.editTxtEmail, "nameless@example.com");
		form.findViewById(R.id.btnSubmitCreateSeller).performClick();
		assertEquals("Please enter a shop name", ShadowToast.getTextOfLatestToast());
		type(form, R.id.editTxtShopName, "Nameless shop");
		// An address without an @ fails the email check even when a shop name is present.
		type(form, R.id.editTxtEmail, "nameless.example.com");
		form.findViewById(R.id.btnSubmitCreateSeller).performClick();
		assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
		// Neither failed submit starts the request: the progress bar stays hidden and neither the
		// server nor the device holds seller info.
		assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
		assertNull(server.users().get(user.getUserId()).getSellerInfo());
		assertNull(AlreVikLocalDb.getSellerId(creation));
	}

	@Test
	public void sellerSignUpAnsweredAfterTheUserLeftIsStillStored() throws IOException {
		User user = signIn("Leaver");
		ActivityController<ProductCreationActivity> controller = Robolectric.buildActivity(ProductCreationActivity.class).setup();
		View form = controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
		type(form, R.id.editTxtShopName, "Leaver's shop");
		type(form, R.id.editTxtEmail, "leaver@example.com");
		// The stand-in answers only once the user has left the screen.
		synchronized (server) {
			// Click, back and teardown all happen while the server is held, so the reply can only
			// arrive after the activity is destroyed.
			form.findViewById(R.id.btnSubmitCreateSeller).performClick();
			controller.get().onBackPressed();
			controller.pause().stop().destroy();
		}
		// The application context is used because the activity is gone; the seller id must still
		// be saved from the late reply.
		waitFor("seller stored", () -> AlreVikLocalDb.getSellerId(RuntimeEnvironment.getApplication()) != null);
		assertEquals(server.users().get(user.getUserId()).getSellerInfo().getSellerId(), AlreVikLocalDb.getSellerId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void sellerCreatesProductWithPictureAndAttributes() throws IOException {
		User seller = seller("Maker");
		// The first remote media item supplies the name; the product made from it is expected to
		// leave 6 of 7 media on the server.
		RemoteMedia offered = remoteMedia(seller)[0];
		Intent create = new Intent(RuntimeEnvironment.getApplication(), ProductCreationActivity.class).putExtra("remoteMedia", offered);
		ProductCreationActivity creation = Robolectric.buildActivity(ProductCreationActivity.class, create).setup().get();
		View form = creation.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		// Size info appears once the category attributes have arrived, which the later attribute
		// choice depends on.
		waitFor("attributes", () -> form.findViewById(R.id.rlSizeInfo).getVisibility() == View.VISIBLE);
		form.findViewById(R.id.lnAddMedia).performClick();
		// The add-media choice is a popup window, found through the application shadow instead of
		// the activity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnTakePhotoClick).performClick();
		Intent capture = shadowOf(creation).getNextStartedActivity();
		assertEquals(MediaType.IMAGE, capture.getSerializableExtra("MediaType"));
		CaptureMediaActivity camera = Robolectric.buildActivity(CaptureMediaActivity.class, capture).setup().get();
		camera.findViewById(R.id.btnUploadGalleryImage).performClick();
		Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
		// The gallery pick is answered with the photo inserted by galleryPhoto, as a real picker
		// would return its URI.
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
		// Both conditions matter: the camera screen must close and the form must show the chosen
		// picture.
		waitFor("picture", () -> camera.isFinishing() && form.findViewById(R.id.selectedMediaImage).getVisibility() == View.VISIBLE);
		// Colour row 1 and size row 2 give the key values checked below: #0000FF and L.
		chooseAttribute(creation, R.id.imgSelectColor, 1);
		View back = chooseAttribute(creation, R.id.imgSelectSize, 2);
		// The price is typed into the view returned after the size chooser closes, because the
		// form is fetched afresh there.
		type(back, R.id.editTxtPrice, "499.5");
		back.findViewById(R.id.btnSubmitProduct).performClick();
		// Products are queued in the local database first; the last row turning uploaded marks the
		// server upload as done.
		waitFor("upload", () -> "uploaded".equals(last(DatabaseOperations.getInstance().getAllProductDTO(creation)).getCreateProductStatus()));
		Product made = call("/get-products/1/" + seller.getUserId() + "/1/0", null, Product[].class)[0];
		assertEquals(offered.getTitle(), made.getName());
		assertEquals(499.5, made.getProductPrice().getPrice(), 0.001);
		// The product's first item relation holds the chosen colour then size.
		assertEquals("[#0000FF, L]", Arrays.toString(made.getAttributeValuesToItemIdRelations().get(0).getKeyValues()));
		String url = made.getProductMedia().getOriginalUrl();
		// The stored file name is the last path segment of the product's media URL.
		byte[] picture = server.media().get(url.substring(url.lastIndexOf('/') + 1));
		// Width 40 matches the bitmap galleryPhoto saved, showing the gallery picture itself was
		// uploaded.
		assertEquals(40, BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
		Feed[] shop = call("/get-feed-by-postedby-user-id-and-viewer-user-id-and-feed-type/1/" + seller.getUserId() + "/"
				+ seller.getUserId() + "/PRODUCT/5/0", null, Feed[].class);
		// The new product must also head the seller's own product feed.
		assertEquals(made.getProductId(), shop[0].getProduct().getProductId());
		assertEquals(6, remoteMedia(seller).length);
	}

	@Test
	public void productFormRefusesMissingNamePictureCategoryPriceAndColour() throws IOException {
		seller("Checks");
		View form;
		ProductCreationActivity creation;
		// The stand-in answers nothing while the test holds it, so the categories are not in yet.
		synchronized (server) {
			creation = Robolectric.buildActivity(ProductCreationActivity.class).setup().get();
			form = creation.getSupportFragmentManager().findFragmentById(R.id.container).getView();
			// With everything empty, the product name check fires first.
			assertEquals("Please enter a product name", submit(form));
			type(form, R.id.editTxtProductName, "Socks");
			// With a name present, a missing picture is reported next.
			assertEquals("Please add a photo or video", submit(form));
			ProductMediaInfo media = new ProductMediaInfo();
			media.setFilePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "socks.jpeg").getPath());
			media.setMediaType(MediaType.IMAGE);
			// Posting the media info on the event bus gives the form a picture without going
			// through the camera screen.
			EventBus.getDefault().post(media);
			// The categories cannot have arrived while the server is held, so the category check
			// fails next.
			assertEquals("Please select a category", submit(form));
		}
		// Once the block ends, the categories load and the colour section shows, which means a
		// category is now selected.
		waitFor("categories", () -> form.findViewById(R.id.rlColorInfo).getVisibility() == View.VISIBLE);
		assertEquals("Please enter a price", submit(form));
		// A lone decimal point counts as no price, just like an empty field.
		type(form, R.id.editTxtPrice, ".");
		assertEquals("Please enter a price", submit(form));
		type(form, R.id.editTxtPrice, "9");
		assertEquals("Please select a color", submit(form));
		// No failed submit may queue a product in the local database.
		assertTrue(DatabaseOperations.getInstance().getAllProductDTO(creation).isEmpty());
	}

	@Test
	public void productFormKeepsItsCategoryWhenTheScreenTurns() throws IOException {
		seller("Turn");
		ActivityController<ProductCreationActivity> controller = Robolectric.buildActivity(ProductCreationActivity.class).setup();
		Spinner categories = (Spinner) controller.get().findViewById(R.id.spinnerCategory);
		waitFor("sizes", () -> controller.get().findViewById(R.id.rlSizeInfo).getVisibility() == View.VISIBLE);
		// Index 2 picks the third category; its attributes have no sizes, so the size section
		// hides.
		categories.setSelection(2);
		waitFor("bags, no sizes", () -> controller.get().findViewById(R.id.rlSizeInfo).getVisibility() == View.GONE);
		controller.recreate();
		Spinner turned = (Spinner) controller.get().findViewById(R.id.spinnerCategory);
		shadowOf(getMainLooper()).idle();
		// The recreated spinner keeps 3 categories and the Bags selection made before the turn.
		assertEquals(3, turned.getAdapter().getCount());
		assertEquals("Bags", ((Category) turned.getSelectedItem()).getCategoryName());
	}

	/**
	 * String.valueOf turns a missing toast into the text null, so a submit that shows nothing
	 * fails the equality checks with a readable value.
	 */
	private static String submit(View form) {
		form.findViewById(R.id.btnSubmitProduct).performClick();
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Opens the chooser for colours or sizes, ticks one value and comes back to the form. */
	private static View chooseAttribute(ProductCreationActivity creation, int chooser, int row) {
		creation.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(chooser).performClick();
		shadowOf(getMainLooper()).idle();
		ListView values = (ListView) creation.findViewById(R.id.colorListView);
		shadowOf(values).populateItems();
		values.getChildAt(row).findViewById(R.id.chooseColorCheckBox).performClick();
		// Going back closes the chooser; running the looper lets the form fragment return before
		// its view is fetched.
		creation.onBackPressed();
		shadowOf(getMainLooper()).idle();
		return creation.getSupportFragmentManager().findFragmentById(R.id.container).getView();
	}

	/** Signs in to Instagram and waits for the first page of media. */
	private static ListView instagramList(InstaGramProductActivity insta) {
		insta.findViewById(R.id.btnInstagramLogin).performClick();
		shadowOf(getMainLooper()).idle();
		InstagramProductsFragment products = (InstagramProductsFragment) insta.getSupportFragmentManager().findFragmentById(R.id.containerInstProduct);
		ListView list = (ListView) products.getView().findViewById(R.id.instGramProductListView);
		// The first page holds five media, so the wait ends only once they all have arrived.
		waitFor("remote media", () -> list.getAdapter().getCount() == 5);
		shadowOf(list).populateItems();
		return list;
	}

	private static RemoteMedia[] remoteMedia(User seller) throws IOException {
		RemoteMediaPullRequest pull = new RemoteMediaPullRequest();
		pull.setSellerId(seller.getSellerInfo().getSellerId());
		// A limit of 10 covers every media item the seller has in these tests, 7 at most.
		pull.setLimit(10);
		return call("/get-remote-media/1", pull, RemoteMedia[].class);
	}

	/** A photo saved in the phone's gallery. */
	private static Uri galleryPhoto() throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFCC3333);
		ContentValues row = new ContentValues();
		// nanoTime keeps names distinct when a test adds more than one photo.
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + System.nanoTime() + ".jpg");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		ContentResolver gallery = RuntimeEnvironment.getApplication().getContentResolver();
		Uri photo = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (Cursor cursor = gallery.query(photo, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			cursor.moveToFirst();
			File file = new File(cursor.getString(0));
			// The media store gives only a path, so parent directories are made before writing.
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		return photo;
	}

	/**
	 * Throws when the list is empty; callers poll it only after a product has been queued.
	 */
	private static CreateProductInfo last(List<CreateProductInfo> rows) {
		return rows.get(rows.size() - 1);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void type(View view, int id, String text) {
		((EditText) view.findViewById(id)).setText(text);
	}

	/** A seller signed in on this device, as the login screens leave one who has a shop. */
	private static User seller(String name) throws IOException {
		// Seller sign-up happens on the server through ShopTest; only the local id saving is added
		// here.
		User user = ShopTest.seller(name);
		AlreVikLocalDb.saveSellerId(RuntimeEnvironment.getApplication(), user.getSellerInfo().getSellerId());
		return user;
	}
}
