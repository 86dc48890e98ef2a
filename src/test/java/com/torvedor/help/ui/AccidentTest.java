/*
 * Walks the accident record screens under Robolectric. A new record is filled with date, place,
 * parties, a text and voice description, gallery photos and a video, then saved. A stored record
 * is opened from the history list to be edited, and another is deleted. Other tests cover the
 * photo viewer, voice playback and recording, and the form's checks. Accidents are seeded into and
 * read back from the stub server's accidents table, and child screens' results are passed back by
 * hand with receiveResult. HereGeocoder shadows Geocoder so the address step names one fixed
 * place, and holdFor lets wall-clock time pass for the recording timer.
 */
package com.torvedor.help.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dravatec.activity.R;
import com.torvedor.android.base.BaseConfiguration;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Accident records: a new one with all its parts, the list, an edit, a deletion, the required fields. */
@RunWith(RobolectricTestRunner.class)
public class AccidentTest {

	/**
	 * The member whose accidents are seeded, listed and saved in every test.
	 */
	private static final String PHONE = "13800000006";

	/** The system's geocoder, which names the place of the device's last fix. */
	@Implements(Geocoder.class)
	public static class HereGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setLocality("北京市");
			a.setAddressLine(0, "北京市东城区东长安街1号");
			return Collections.singletonList(a);
		}
	}

	@Before
	public void setUp() {
		Ui.reset();
	}

	/**
	 * Home tab 3 holds the accident record row; returns the new-record screen it opens.
	 */
	private static AccidentRecordActivity accidentRow() {
		MainActivity main = Ui.launch(MainActivity.class);
		Ui.click(main, 3);
		Ui.click(main, R.id.rl_help_acciden_trecord);
		return (AccidentRecordActivity) Ui.next();
	}

	/** Taps an item of the list dialog on screen (the pickers' "camera or gallery"). */
	private static void pick(int item) {
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items)).getChildAt(item).performClick();
		Ui.idle();
	}

	/** The tile of a picture or video row: its thumbnails, then the add tile. */
	private static View tile(Activity a, int row, int i) {
		return ((ViewGroup) Ui.view(a, row)).getChildAt(i).findViewById(R.id.iv_accident_pic_view);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) Ui.view(a, id)).setText(text);
	}

	/** The texts of these views, one space apart. */
	private static String text(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(' ').append(((TextView) Ui.view(a, id)).getText());
		}
		// substring(1) drops the space put before the first value, so at least one id is needed.
		return sb.substring(1);
	}

	/** The values of a stored row, one space apart. */
	private static String fields(Map<String, Object> row, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			sb.append(' ').append(row.get(k));
		}
		return sb.substring(1);
	}

	/** A file that a camera or the gallery holds. */
	private static File file(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		// Each file holds "bytes of " plus its name, so every file's content differs.
		Files.write(f.toPath(), ("bytes of " + name).getBytes("UTF-8"));
		return f;
	}

	@Test
	@Config(shadows = HereGeocoder.class)
	@SuppressWarnings("unchecked")
	public void aNewRecordIsSavedAsOneUploadWithItsDescriptionPhotosAndVideo() throws Exception {
		Ui.login(PHONE, "secret6");
		// Location permissions and a last known network fix at 39.9, 116.4 let the record screen
		// find a place to name.
		shadowOf(Ui.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) Ui.app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		AccidentRecordActivity record = accidentRow();
		assertTrue(Ui.text(record).contains("事故记录 | 历史记录"));

		Ui.click(record, R.id.tv_accident_date);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.dialog_date_picker)).updateDate(2015, 5, 20);
		((TimePicker) picker.findViewById(R.id.dialog_time_picker)).setHour(9);
		((TimePicker) picker.findViewById(R.id.dialog_time_picker)).setMinute(30);
		Ui.press(R.id.button_pos);
		assertEquals("2015-6-20 9:30", text(record, R.id.tv_accident_date));
		Ui.click(record, R.id.iv_accident_address_select);
		// The locate button fills the address with HereGeocoder's line.
		assertEquals("北京市东城区东长安街1号", text(record, R.id.tv_accident_address));
		int[] parties = { R.id.et_accident_person1_name, R.id.et_accident_person1_phone, R.id.et_accident_person2_name,
				R.id.et_accident_person2_phone, R.id.et_accident_person3_name, R.id.et_accident_person3_phone };
		for (int i = 0; i < 6; i++) {
			// Even indexes get names and odd ones phones; i / 2 + 1 gives the party number, so i =
			// 3 gives 13900000002.
			type(record, parties[i], i % 2 == 0 ? "当事人" + (i / 2 + 1) : "1390000000" + (i / 2 + 1));
		}

		// The description: a text, then a voice entry held to record, played back on a tap.
		Ui.click(record, R.id.rl_accident_hurt);
		// The description screen's intent is kept so its result can be passed back later.
		Intent toDes = Ui.nextIntent();
		Activity des = Ui.launch(AccidentRecordDesActivity.class, toDes);
		EditText input = Ui.view(des, R.id.et_message_content);
		input.setText("追尾，后保险杠受损");
		// Sending the text adds it as the first entry.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// Switches from typing to the hold-to-talk button.
		Ui.click(des, R.id.bt_message_change);
		View hold = Ui.view(des, R.id.text_audio_btn);
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Held for 1.7 s: the screen times the recording on a thread of its own.
		holdFor(1700);
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Ui.idle();
		// Robolectric's MediaRecorder writes nothing: the sound goes where AudioRecorder sent it.
		File voice = file(new File(Environment.getExternalStorageDirectory(), "icar"), "1.amr");
		ListView chat = Ui.view(des, R.id.mlist_listview);
		// The list has header views, so entries are read from the wrapped adapter: the text, then
		// the voice.
		ListAdapter entries = ((HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter();
		assertEquals(2, entries.getCount());
		View audioRow = entries.getView(1, null, chat);
		// A 1.7 s hold is shown as 1''.
		assertEquals("1''", ((TextView) audioRow.findViewById(R.id.riv_audio_time)).getText().toString());
		// Registers the file as a 1000 ms clip, so the shadow MediaPlayer can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Position 2 counts the header; the voice is wrapped entry 1.
		chat.performItemClick(audioRow, 2, 0);
		View bubble = audioRow.findViewById(R.id.riv_audio_content);
		// While playing, the bubble animates; after 1.1 s, past the 1 s clip, it settles on
		// accident_record_des_4.
		assertTrue(bubble.getBackground() instanceof AnimationDrawable);
		Ui.idleFor(1100);
		assertEquals(R.drawable.accident_record_des_4, shadowOf(bubble.getBackground()).getCreatedFromResId());
		// Back finishes the screen with its result, which the record screen gets by hand and then
		// shows as added.
		des.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(record).receiveResult(toDes, Activity.RESULT_OK, shadowOf(des).getResultIntent());
		assertEquals("已添加事故记录/车损", text(record, R.id.tv_accident_hurt));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Two photos from the gallery, one of them viewed and deleted.
		File gallery = Files.createTempDirectory("gallery").toFile();
		for (String name : new String[] { "photo1.jpg", "photo2.jpg" }) {
			tile(record, R.id.ll_add_pic_layout, ((ViewGroup) Ui.view(record, R.id.ll_add_pic_layout)).getChildCount() - 1).performClick();
			pick(1);
			Intent toGallery = Ui.nextIntent();
			assertEquals(Intent.ACTION_PICK, toGallery.getAction());
			Uri chosen = Uri.parse("file://" + file(gallery, name).getAbsolutePath());
			shadowOf(record).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(chosen));
		}
		// Two of nine photo slots are used.
		assertEquals("(2/9)", text(record, R.id.tv_accident_pic_text));
		tile(record, R.id.ll_add_pic_layout, 0).performClick();
		Intent toImages = Ui.nextIntent();
		Activity images = Ui.launch(AccidentImageActivity.class, toImages);
		// The viewer starts at 1/2; the confirmed top-right delete leaves 1/1, and its result
		// brings the record to 1/9.
		assertTrue(Ui.text(images).contains("1/2"));
		Ui.click(images, R.id.topbar_right);
		Ui.press(R.id.button_pos);
		assertTrue(Ui.text(images).contains("1/1"));
		images.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(record).receiveResult(toImages, Activity.RESULT_OK, shadowOf(images).getResultIntent());
		assertEquals("(1/9)", text(record, R.id.tv_accident_pic_text));

		// A video from the gallery, played on a tap; videos stay on the phone. (Robolectric cannot
		// answer the camera: the framework hands a file:// output to a MediaStore that it lacks.)
		tile(record, R.id.ll_add_video_layout, 0).performClick();
		pick(1);
		Intent toVideos = Ui.nextIntent();
		assertEquals("video/*", toVideos.getType());
		File video = file(gallery, "crash.mp4");
		shadowOf(record).receiveResult(toVideos, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		// Videos have three slots, one of which is now used.
		assertEquals("(1/3)", text(record, R.id.tv_accident_video_text));
		((ViewGroup) Ui.view(record, R.id.ll_add_video_layout)).getChildAt(0).findViewById(R.id.iv_accident_video_view).performClick();
		Intent play = Ui.nextIntent();
		assertEquals("file://" + video.getAbsolutePath() + " video/*", play.getDataString() + " " + play.getType());

		Ui.click(record, R.id.bt_save);
		Wait.until(() -> record.isFinishing());
		Ui.toast("添加成功");
		Map<String, Object> saved = ApiServer.rows("accidents").get(0);
		// Dates are stored as milliseconds divided by 100, in the default time zone as parsed
		// here.
		long when = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2015-06-20 09:30").getTime();
		assertEquals(when / 100 + " 北京市东城区东长安街1号 当事人1 13900000001 当事人2 13900000002 当事人3 13900000003", fields(saved, "accidentdate",
				"address", "litigant1", "litimobile1", "litigant2", "litimobile2", "litigant3", "litimobile3"));
		// The description is saved as a record list: the text at order 0, then the voice at order
		// 1, named 1.amr and 1 s long.
		List<Map<String, Object>> said = (List<Map<String, Object>>) saved.get("record");
		assertEquals("text 0 追尾，后保险杠受损", fields(said.get(0), "type", "order", "content"));
		assertEquals("audio 1 1.amr 1", fields(said.get(1), "type", "order", "audioname", "audiotime"));
		// Uploaded file paths end with an underscore and the local file name.
		assertTrue(((String) said.get(1).get("audio")).endsWith("_1.amr"));
		List<Map<String, Object>> photos = (List<Map<String, Object>>) saved.get("images");
		// Only photo2 remains, since photo1 was deleted in the viewer.
		assertEquals(1, photos.size());
		assertTrue(((String) photos.get(0).get("imgurl")).endsWith("_photo2.jpg"));
		// Videos are not uploaded; their paths are cached as a JSON array under the saved record's
		// aid.
		assertEquals("[\"" + video.getAbsolutePath() + "\"]", CacheUserData.read(Ui.app(), (String) saved.get("aid")));
	}

	/** A member's stored accident with two pictures and one written entry. */
	private static void accident(String aid, long when, String address) {
		List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
		for (int i = 1; i <= 2; i++) {
			// Each picture's aid is the accident's aid plus 1 or 2, so accident 41 has pictures
			// 411 and 412.
			images.add(Ui.row("aid", aid + i, "imgurl", BaseConfiguration.getMobileHost() + "img/accident-" + aid + i + ".png"));
		}
		List<Map<String, Object>> record = new ArrayList<Map<String, Object>>();
		// The written entry's aid is the accident's aid plus 9.
		record.add(Ui.row("aid", aid + "9", "type", "text", "order", "0", "content", "剐蹭", "audio", "", "audioname", "", "audiotime", "0"));
		// The date is divided by 100 to match the stored format.
		ApiServer.rows("accidents").add(Ui.row("aid", aid, "mobile", PHONE, "accidentdate", "" + when / 100, "address", address,
				"litigant1", "张三", "litigant2", "", "litigant3", "", "litimobile1", "13900000001", "litimobile2", "", "litimobile3", "",
				"images", images, "record", record));
	}

	/** The rows of the accident list, "date address" each, one a line. */
	private static String rows(Activity list) {
		return Ui.rows(list, R.id.tv_accident_date, R.id.tv_accident_name);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theListOpensARecordForEditingAndDeletesAnother() throws Exception {
		SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long first = shown.parse("2015-05-01 08:00").getTime();
		long second = shown.parse("2015-06-02 18:45").getTime();
		accident("41", first, "西单路口");
		accident("42", second, "国贸桥下");
		Ui.login(PHONE, "secret6");
		AccidentRecordActivity record = accidentRow();
		Ui.click(record, R.id.topbar_right);
		final Activity list = Ui.next();
		Wait.until(() -> rows(list).length() > 0);
		// Rows come newest first.
		assertEquals("2015-06-02 18:45 国贸桥下\n2015-05-01 08:00 西单路口\n", rows(list));

		ListView lv = Ui.view(list, R.id.mlist_listview);
		// Position 2 is the second row after the header, the older accident 41.
		lv.performItemClick(null, 2, 0);
		Intent toEdit = Ui.nextIntent();
		Activity edit = Ui.launch(AccidentRecordActivity.class, toEdit);
		// The edit screen is filled from the stored row: one party, a description and two
		// pictures.
		assertEquals("2015-05-01 08:00 西单路口 张三 13900000001 已添加事故记录/车损 (2/9)", text(edit, R.id.tv_accident_date, R.id.tv_accident_address,
				R.id.et_accident_person1_name, R.id.et_accident_person1_phone, R.id.tv_accident_hurt, R.id.tv_accident_pic_text));
		tile(edit, R.id.ll_add_pic_layout, 0).performClick();
		Intent toImages = Ui.nextIntent();
		Activity images = Ui.launch(AccidentImageActivity.class, toImages);
		// Deleting picture 0, aid 411, leaves 412, as the saved images show.
		Ui.click(images, R.id.topbar_right);
		Ui.press(R.id.button_pos);
		images.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(edit).receiveResult(toImages, Activity.RESULT_OK, shadowOf(images).getResultIntent());
		assertEquals("(1/9)", text(edit, R.id.tv_accident_pic_text));
		type(edit, R.id.tv_accident_address, "西单北大街路口");
		Ui.click(edit, R.id.bt_save);
		Wait.until(() -> edit.isFinishing());
		Ui.toast("修改成功");
		Map<String, Object> saved = ApiServer.rows("accidents").get(0);
		// The edited address is saved and the date stays as it was.
		assertEquals("西单北大街路口 " + first / 100, fields(saved, "address", "accidentdate"));
		assertEquals("412", ((List<Map<String, Object>>) saved.get("images")).get(0).get("aid"));
		assertEquals(1, ((List<Map<String, Object>>) saved.get("images")).size());
		// The one written entry is kept.
		assertEquals(1, ((List<Map<String, Object>>) saved.get("record")).size());
		// Passing the edit result back makes the list reload and show the new address.
		shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		Wait.until(() -> rows(list).contains("西单北大街路口"));

		// A long press on position 1, still accident 42, asks for confirmation and deletes it,
		// leaving only the edited 41.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		assertEquals("确定删除该条记录吗", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
		Ui.press(R.id.button_pos);
		Ui.toast("删除成功");
		Wait.until(() -> rows(list).equals("2015-05-01 08:00 西单北大街路口\n"));
		assertEquals(1, ApiServer.rows("accidents").size());
	}

	/** Opens the member's newest stored accident from the list, for editing. */
	private static Activity newestFromList() {
		AccidentRecordActivity record = accidentRow();
		Ui.click(record, R.id.topbar_right);
		final Activity list = Ui.next();
		Wait.until(() -> rows(list).length() > 0);
		((ListView) Ui.view(list, R.id.mlist_listview)).performItemClick(null, 1, 0);
		return Ui.next();
	}

	@Test
	public void aTapOnThePhotoClosesTheViewerAndKeepsTheDeletion() {
		accident("43", System.currentTimeMillis(), "西单路口");
		Ui.login(PHONE, "secret6");
		Activity edit = newestFromList();
		tile(edit, R.id.ll_add_pic_layout, 0).performClick();
		Intent toImages = Ui.nextIntent();
		Activity images = Ui.launch(AccidentImageActivity.class, toImages);
		Ui.click(images, R.id.topbar_right);
		Ui.press(R.id.button_pos);
		View photo = Ui.view(images, R.id.photoview);
		long now = SystemClock.uptimeMillis();
		// A short tap, down and up 50 ms apart, closes the viewer after a delay.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Ui.idleFor(500);
		assertTrue(images.isFinishing());
		// The viewer's own result code is passed, so the test checks that the tap still returns
		// the deletion.
		shadowOf(edit).receiveResult(toImages, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
		assertEquals("(1/9)", text(edit, R.id.tv_accident_pic_text));
	}

	@Test
	public void aLongDescriptionKeepsItsOrderAndItsVoicePlaysAgainInTheReopenedScreen() {
		// Replaces the seeded written entry with ten texts at orders 0 to 9 and a voice at order
		// 10 with a server URL.
		accident("44", System.currentTimeMillis(), "西单路口");
		List<Map<String, Object>> said = new ArrayList<Map<String, Object>>();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			said.add(Ui.row("aid", "44" + i, "type", "text", "order", "" + i, "content", "第" + i + "条", "audio", "", "audioname", "", "audiotime", "0"));
			shown.append("第" + i + "条 ");
		}
		String voice = BaseConfiguration.getMobileHost() + "files/voice.amr";
		said.add(Ui.row("aid", "4410", "type", "audio", "order", "10", "content", "", "audio", voice, "audioname", "10.amr", "audiotime", "3"));
		ApiServer.rows("accidents").get(0).put("record", said);
		// A 5 s clip, so playback is still running when the screen is left.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects every MediaPlayer created, so their states can be checked in creation order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Ui.login(PHONE, "secret6");
		Activity edit = newestFromList();
		// The description is opened twice; each time its voice is played, stopped, played again, and the
		// screen is left while it plays.
		for (int open = 0; open < 2; open++) {
			Ui.click(edit, R.id.rl_accident_hurt);
			// Built through an ActivityController so the test can pause and destroy it.
			ActivityController<AccidentRecordDesActivity> des = Robolectric.buildActivity(AccidentRecordDesActivity.class, Ui.nextIntent()).setup();
			ListView chat = Ui.view(des.get(), R.id.mlist_listview);
			ListAdapter entries = ((HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter();
			StringBuilder rows = new StringBuilder();
			for (int i = 0; i < entries.getCount(); i++) {
				rows.append(Ui.text(entries.getView(i, null, chat)).replace(" |", "")).append(' ');
			}
			// Rows keep their order 0 to 9, followed by the voice's 3''.
			assertEquals(shown + "3''", rows.toString().trim());
			View audioRow = entries.getView(10, null, chat);
			// Three taps play, stop and play again: each opening adds two players, the first ended
			// and the second started.
			for (int tap = 0; tap < 3; tap++) {
				chat.performItemClick(audioRow, 11, 0);
			}
			assertEquals(2 * open + 2, players.size());
			assertEquals(ShadowMediaPlayer.State.END, players.get(2 * open).getState());
			assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2 * open + 1).getState());
			des.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Leaving the screen while it plays ends the second player.
			des.pause().stop().destroy();
			assertEquals(ShadowMediaPlayer.State.END, players.get(2 * open + 1).getState());
		}
	}

	/** Lets real time pass while the main thread keeps running what the recording thread posts. */
	private static void holdFor(long ms) throws InterruptedException {
		// Checks the clock every 50 ms, so the hold can run up to one slice past ms.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			Ui.idle();
		}
	}

	@Test
	public void aVoiceHeldPastTheThirtySecondLimitIsKept() throws Exception {
		Ui.login(PHONE, "secret6");
		AccidentRecordActivity record = accidentRow();
		Ui.click(record, R.id.rl_accident_hurt);
		Activity des = Ui.launch(AccidentRecordDesActivity.class, Ui.nextIntent());
		Ui.click(des, R.id.bt_message_change);
		View hold = Ui.view(des, R.id.text_audio_btn);
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The screen's own thread times the recording and stops it at 30 s.
		holdFor(29000);
		ListView chat = Ui.view(des, R.id.mlist_listview);
		final ListAdapter entries = ((HeaderViewListAdapter) chat.getAdapter()).getWrappedAdapter();
		Wait.until(() -> entries.getCount() == 1);
		// Releasing afterwards adds no second entry.
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Ui.idle();
		assertEquals(1, entries.getCount());
		assertEquals("30''", ((TextView) entries.getView(0, null, chat).findViewById(R.id.riv_audio_time)).getText().toString());
	}

	@Test
	public void theFormNeedsALoginAndAnAddressOnly() {
		// Launched directly with type 0 while nobody is logged in.
		Activity record = Ui.launch(AccidentRecordActivity.class, new Intent(Ui.app(), AccidentRecordActivity.class).putExtra("type", 0));
		type(record, R.id.tv_accident_address, "西单路口");
		Ui.click(record, R.id.bt_save);
		Ui.toast("请先登录");
		Ui.login(PHONE, "secret6");
		// An address of only spaces counts as missing.
		type(record, R.id.tv_accident_address, "  ");
		Ui.click(record, R.id.bt_save);
		Ui.toast("请填写地址");
		// Waits 500 ms more to be sure no save reached the server.
		Ui.idleFor(500);
		assertEquals(0, ApiServer.rows("accidents").size());
		type(record, R.id.tv_accident_address, "西单路口");
		Ui.click(record, R.id.bt_save);
		Wait.until(() -> record.isFinishing());
		Map<String, Object> saved = ApiServer.rows("accidents").get(0);
		// Only the address is required; empty party fields are stored as empty strings, which
		// leaves the two trailing spaces.
		assertEquals("西单路口  ", fields(saved, "address", "litigant1", "litimobile3"));
	}
}
