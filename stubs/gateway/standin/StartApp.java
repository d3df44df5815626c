/*
 * Stand-in for the device that launches the app: starts MainSplash under Robolectric (the app's host
 * here) with the gateway stand-in up, follows the start chain to MainActivity and writes a PNG of the
 * screen to target/screen.png. Run with: mvn -Pstart test
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.AppTestSupport;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		// let the image service fetch the banners and thumbnails, then draw the screen again
		Thread.sleep(2000);
		AppTestSupport.waitFor(() -> true);
		View screen = main.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("screen.file", "target/screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
