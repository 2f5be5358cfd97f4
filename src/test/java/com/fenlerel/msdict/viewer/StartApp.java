/*
 * Launches MainActivity from a launcher intent under Robolectric with native graphics, so the
 * screen can be inspected without a device. start builds and shows the activity and drains the
 * main looper. It then prints the visible view tree through print, lists the drawer's entries by
 * title and renders the decor view into a PNG. print recurses depth first, adding two spaces of
 * indent per level, and leaves the drawer list's rows to the title listing.
 */
package com.fenlerel.msdict.viewer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The launcher (not part of the test run): does the host's part only. It starts MainActivity from
 * its launcher intent inside Robolectric, prints what the screen shows and writes
 * target/start-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenlerel.msdict.viewer", MainActivity.class.getName());
        // visible() attaches the window so the decor view is laid out; without it the width and
        // height stay zero and createBitmap below would throw.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        // Runs the work the activity posted to the main thread during start-up before the screen
        // is read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen ==");
        print(root, "");
        System.out.println("== drawer ==");
        ListView drawer = (ListView) activity.findViewById(ViewIds.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            System.out.println(((DrawerEntry) drawer.getAdapter().getItem(i)).getTitle());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped with its whole subtree, even children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE)
            return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup && !(view instanceof ListView && view.getId() == ViewIds.left_drawer))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
