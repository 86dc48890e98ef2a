/*
 * Tests the feedback page, reached from the iCar tab without logging in. setUp reports external
 * storage as mounted. addPicture taps the strip's last tile and answers the gallery intent with a
 * file from UserInfoTest.picture. message reads the newest dialog's text. The test checks that an
 * empty submit is refused, adds two pictures, removes one through ImageActivity and hands that
 * result back to the page, then submits and checks the single feedback row sent to the server.
 */
package com.torvedor.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.other.common.ui.ImageActivity;
import com.torvedor.other.common.widget.HorizontalListView;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Feedback: text, a contact phone and pictures, one of them viewed and removed, sent as one upload. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Before
	public void setUp() {
		Ui.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The message of the latest dialog, "" for the progress dialog. */
	private static String message() {
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
		// A dialog without the message view, such as the progress dialog, gives "".
		return message == null ? "" : message.getText().toString();
	}

	/** Taps the "add" tile and picks the picture in the gallery. */
	private static void addPicture(FeedbackActivity page, HorizontalListView pictures, String name) throws IOException {
		// The add tile is always last, so its position is the count minus 1.
		pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
		Intent gallery = Ui.nextIntent();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The pick result, with a file URI, is delivered straight to the page's result handling.
		shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(UserInfoTest.picture(name))));
		Ui.idle();
	}

	@Test
	public void textPhoneAndPicturesAreSentAsOneUpload() throws IOException {
		MainActivity main = ICarTabTest.icarTab();
		Ui.click(main, R.id.ll_feed_back);
		final FeedbackActivity page = (FeedbackActivity) Ui.next();
		Ui.click(page, R.id.btn_feed_commit);
		assertEquals("请填写意见再提交，谢谢！", message());
		ShadowDialog.getLatestDialog().dismiss();

		((EditText) Ui.view(page, R.id.et_feedback)).setText("希望增加保养提醒");
		((EditText) Ui.view(page, R.id.et_fb_phone)).setText("13900000009");
		HorizontalListView pictures = Ui.view(page, R.id.hlv_pic_feedback);
		addPicture(page, pictures, "a.png");
		addPicture(page, pictures, "b.png");
		// Two pictures plus the add tile.
		assertEquals(3, pictures.getAdapter().getCount());

		pictures.performItemClick(null, 0, 0);
		// The viewer's intent goes through a Parcel, so ImageActivity gets a parcelled copy rather
		// than the sender's own Intent and extras.
		Parcel parcel = Parcel.obtain();
		Ui.nextIntent().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ImageActivity viewer = Ui.launch(ImageActivity.class, Intent.CREATOR.createFromParcel(parcel));
		// The first of two pictures is shown as "1/2".
		assertTrue(Ui.text(viewer).contains("1/2"));
		Ui.click(viewer, R.id.topbar_right);
		assertEquals("确定要删除吗？", message());
		// button_pos confirms the removal.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_pos).performClick();
		Ui.idle();
		Ui.click(viewer, R.id.topbar_left);
		// The viewer's result code and intent are handed to the page by hand, with the viewer's
		// intent as the request.
		shadowOf(page).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		Ui.idle();
		// One picture left plus the add tile.
		assertEquals(2, pictures.getAdapter().getCount());

		Ui.click(page, R.id.btn_feed_commit);
		Wait.until(() -> "感谢您的意见，我们会认真处理！".equals(message()));
		// Dismissing the thank-you dialog with button_pos closes the page.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_pos).performClick();
		assertTrue(page.isFinishing());
		Map<String, Object> sent = ApiServer.rows("feedback").get(0);
		assertEquals("希望增加保养提醒 13900000009", sent.get("content") + " " + sent.get("mobile"));
		// Only the picture that was kept is uploaded.
		assertEquals(1, ((List<?>) sent.get("images")).size());
	}
}
