package com.live.cricline;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import livescores.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does: the feed stand-in serves the file that -Dfeed names, the
 * launcher MatchListActivity starts, the main looper runs until the feed has arrived, and what
 * the screen shows is printed section by section. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FeedServer.serveFile(System.getProperty("feed", "stubs/liveMatches.json"));
        MatchListActivity activity = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        ViewGroup content = activity.findViewById(R.id.view);
        idleUntil(() -> activity.progressBar.getVisibility() != View.VISIBLE);
        if (content.getVisibility() != View.VISIBLE) {
            System.out.println("The feed did not arrive: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child instanceof SliderView) {
                for (String card : cards((SliderView) child)) System.out.println("  " + card);
            } else {
                System.out.println("== " + ((TextView) child).getText() + " ==");
            }
        }
    }

    /**
     * Runs the main looper, with short sleeps, until the condition holds or ten seconds pass.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Each card of the slider, as the texts it shows joined by " | ".
     */
    static List<String> cards(SliderView slider) {
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < slider.getAdapter().getCount(); i++) {
            cards.add(texts(page(slider, i), new StringBuilder()).toString());
        }
        return cards;
    }

    /**
     * The card that the slider shows at this position.
     */
    static View page(SliderView slider, int position) {
        FrameLayout page = new FrameLayout(slider.getContext());
        return (View) slider.getAdapter().instantiateItem(page, position);
    }

    static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
