/*
 * Finds the app's launcher activity from the package's launch intent, runs it through
 * Robolectric's startup lifecycle and prints its title. It then drains the main looper and walks
 * the decor view tree depth first. Each visible text, action bar item with its badge count, and
 * list row count is printed, with list contents indented beneath the list.
 */
package com.valmerex.swagbag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerex.swagbag.helper.badge_drawable.BadgeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what its first screen shows.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the view tree and options menu exist before the walk.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Screen: " + launcher.getSimpleName() + " \"" + activity.getTitle() + "\"");
        // Runs tasks queued on the main looper first, so work posted during startup shows in the
        // printed tree.
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(activity.getWindow().getDecorView(), "");
    }

    private static void printTexts(View view, String indent) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ActionMenuItemView) {
            MenuItem item = ((ActionMenuItemView) view).getItemData();
            // Every action item icon must be a LayerDrawable whose ic_badge layer is a
            // BadgeDrawable, or this cast throws.
            BadgeDrawable badge = (BadgeDrawable) ((LayerDrawable) item.getIcon())
                    .findDrawableByLayerId(R.id.ic_badge);
            System.out.println(indent + "Action bar item: " + item.getTitle() + ", badge " + badge.getCount());
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "List: " + ((RecyclerView) view).getAdapter().getItemCount() + " rows");
            // The wider indent is local to this call, so only this list's descendants print
            // indented.
            indent += "  ";
        }
        // Empty texts are left out, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
