// The start: opens the launcher activity against the stand-in server, lets the home screen load
// and writes what it shows to target/dashboard.png.
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.lorrator.thestudyias.DashboardActivity;
import com.lorrator.thestudyias.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView email = activity.findViewById(R.id.cont_email);
        AppHost.idleUntil(() -> email.getText().toString().contains("@")
                && ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.slider_pager)).getAdapter() != null);
        // Lets the entry animations and the banner images finish.
        Thread.sleep(1500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/dashboard.png");
    }
}
