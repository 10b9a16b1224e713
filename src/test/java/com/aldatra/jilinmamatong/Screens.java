package com.aldatra.jilinmamatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.service.ImageUploaderService;
import com.aldatra.jilinmamatong.tools.PhotoHelper;
import com.bumptech.glide.Glide;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Moves through the app's screens as the system would for a user: starts the main screen, starts the
 * activity a click asked for, brings the previous screen back, runs the upload service the app
 * started. Everything started here is destroyed after the test, so no screen stays subscribed to
 * EventBus for the next one.
 */
public final class Screens extends ExternalResource {

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();

    @Override
    protected void before() {
        TestServer.get();
    }

    @Override
    protected void after() {
        // answers still on their way are handled while the screens that asked exist
        long end = System.currentTimeMillis() + 5000;
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            idle();
        }
        idle();
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (!stopped.contains(c.get())) {
                c.pause().stop();
            }
            c.destroy();
        }
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        // Glide and FileProvider keep folders in static state; the next test's app has other folders
        Glide.tearDown();
        TestServer.forgetProviderFolders();
    }

    /** The main screen as the start screen opens it, with the profile tab shown. */
    public MainActivity profileTab() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        main.findViewById(R.id.tb_layout5).performClick();
        idle();
        return main;
    }

    /**
     * Starts the activity that the app asked the system to open (waiting for it); the screen under it
     * is stopped, once it has the answers it still waited for (e.g. the main screen's update offer,
     * which can't be shown on a stopped screen).
     */
    public <T extends Activity> T follow(Class<T> expected) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(expected.getName(), next.getComponent().getClassName());
        TestServer.awaitAnswers();
        for (ActivityController<? extends Activity> c : activities) {
            if (stopped.add(c.get())) {
                c.pause().stop();
            }
        }
        return start(next, expected);
    }

    /** The screen comes back to the front after the one above it closed. */
    public <T extends Activity> T back(T activity) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == activity && stopped.remove(activity)) {
                c.restart().resume();
            }
        }
        idle();
        return activity;
    }

    /** Starts the activity of the intent (e.g. a screen opened from outside the flow under test). */
    public <T extends Activity> T start(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        idle();
        return controller.get();
    }

    /** Waits for the app to start ImageUploaderService and runs that start, as the system would. */
    public void runUpload() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(ImageUploaderService.class.getName(), intent[0].getComponent().getClassName());
        ServiceController<ImageUploaderService> service = Robolectric.buildService(ImageUploaderService.class, intent[0]);
        services.add(service);
        service.create().startCommand(0, services.size());
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static void await(BooleanSupplier condition) {
        TestServer.await(condition);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text showed. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps the control as a person does: it must be shown (see {@link #assertShown}). */
    public static void click(View root, int id) {
        View control = root.findViewById(id);
        assertShown(control);
        control.performClick();
    }

    /**
     * The control shows a word or a picture and lies, with room, inside its window; a scrolling
     * parent is first scrolled to it, as a person would.
     */
    public static void assertShown(View control) {
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        String name = control.getId() == View.NO_ID ? texts(control) : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is not on screen", control.isShown() && control.getGlobalVisibleRect(new Rect()));
        assertTrue(name + " shows no word or picture", showsSomething(control));
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0 || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row at position of a RecyclerView, laid out as the screen shows it. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A photo on the phone: a JPEG the camera or the gallery would hand over. */
    public static File photo(String name, Color colour) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        BufferedImage image = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 640, 400);
        g.setColor(Color.WHITE);
        g.fillOval(40, 60, 180, 240);
        g.dispose();
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * What a reader reads from the QR code the image view shows. The bitmap is the code as the app
     * drew it, so it is read as a pure code: zxing's search for finder patterns misses about one in
     * thirty of these codes (one-module margin), which failed tests at random.
     */
    public static String scan(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The next screen the activity asked to open for a result. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        return intent;
    }

    /**
     * The camera or crop app the activity opened writes its picture to EXTRA_OUTPUT and reports OK.
     * The output is the app's FileProvider URI ("external_files" = getExternalFilesDir(null));
     * Robolectric can't open provider streams (ParcelFileDescriptor needs java.io internals), so
     * the picture is written to the file behind the URI.
     */
    public static void answerWithPicture(Activity activity, Intent request, File picture) throws Exception {
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());
        String path = output.getPath().substring("/external_files/".length());
        Files.copy(picture.toPath(), new File(activity.getExternalFilesDir(null), path).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        idle();
    }

    /** The gallery hands these photos to the activity that asked with ACTION_PICK / ACTION_GET_CONTENT. */
    public static void answerWithPhotos(Activity activity, Intent request, File... photos) {
        Intent result = new Intent();
        result.setData(Uri.fromFile(photos[0]));
        if (photos.length > 1) {
            ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(photos[0]));
            for (int i = 1; i < photos.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(photos[i])));
            }
            result.setClipData(clip);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    /** PhotoHelper's picker screen, opened by activity: the user picks photos in the gallery it opens. */
    public void pickWithPhotoHelper(Activity activity, File... photos) {
        Intent request = nextStarted(activity);
        assertEquals(PhotoHelper.PickActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<PhotoHelper.PickActivity> picker = Robolectric.buildActivity(PhotoHelper.PickActivity.class, request).setup();
        activities.add(picker);
        answerWithPhotos(picker.get(), nextStarted(picker.get()), photos);
        await(() -> picker.get().isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        idle();
    }

    /** Taps an entry (R.id.tv_camera / tv_photo) of the image picker sheet that is showing. */
    public static void chooseInPicker(int entry) {
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the picker sheet is not showing", sheet);
        sheet.getContentView().findViewById(entry).performClick();
        idle();
    }

    /** Collects the texts shown under a view, for assertions on what the user sees. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
