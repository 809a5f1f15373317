package com.selnotec.matrimonial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotec.matrimonial.accounts.LoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as its host would here: the API replacement runs, the launcher activity is
 * launched, its first screen is written to target/start.png and its words are printed. Run it with
 * `mvn -B -q test -Dtest=StartApp`; the test suite leaves it out by its name.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(screen);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
