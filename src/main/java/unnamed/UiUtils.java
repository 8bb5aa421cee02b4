/*
 * Looks up resource ids by name at run time in the host app's package. It also keeps one
 * main-looper Handler, so text updates from other threads reach views on the main thread.
 */
package unnamed;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldezo.overseassdk.OverseasSdkManager;

/**
 * Resource lookups by name in the app's package, main-thread handler and small view helpers.
 */
public class UiUtils {
    private static Handler handler;

    public static int getStringId(String name) {
        // Unlike the other lookups, this one takes the Application from OverseasSdkManager, so the
        // SDK must be set up first.
        return getId(OverseasSdkManager.getInstance().getApplication(), name, "string");
    }

    public static int getViewId(Application app, String name) {
        return getId(app, name, "id");
    }

    public static int getLayoutId(Application app, String name) {
        return getId(app, name, "layout");
    }

    public static int getColorId(Application app, String name) {
        return getId(app, name, "color");
    }

    private static int getId(Application app, String name, String type) {
        // getIdentifier gives 0, not an exception, when the package has no resource of that name
        // and type.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /**
     * One handler on the main looper, so callbacks posted through it can also be removed through it.
     */
    public static Handler getHandler() {
        // Built on first use; a handler on any other looper is replaced.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Sets the text on the main thread; a null view is ignored.
     */
    public static void setTextSafely(final TextView view, final CharSequence text) {
        if (view == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.setText(text);
        } else {
            // Off the main thread the text is set later, after this method has returned.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    view.setText(text);
                }
            });
        }
    }

    public static String getTrimmedText(EditText view) {
        return getTextString(view).trim();
    }

    public static String getTextString(TextView view) {
        // A null view reads as an empty string, so getTrimmedText also gives "" for null.
        return view == null ? "" : view.getText().toString();
    }

    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // False means no clipboard service was found and nothing was copied; "text" below is only
        // the clip label.
        if (manager == null) return false;
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
