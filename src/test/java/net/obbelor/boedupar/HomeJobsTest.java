package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedupar.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Area 2, the home page and its tabs (jobs H1–H11), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HomeMyTestSupport {

    @Test
    public void theBannerShowsTheServicesPicturesFetchedOverHttps() {
        signedIn("yun.test.example:8080");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.convenient_banner)).getChildAt(0);
        // only the addresses holding "blx_par" are shown, each as the picture the service sends
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1 && serverPicture(banner) != null);
        assertEquals(0xff1e6ec8, serverPicture(banner).getPixel(0, 0));
        assertTrue(server.log().toString(), !requests("GET https://service.example/payoff/order/queryApiPhotos -> 200").isEmpty());
    }

    private static Bitmap serverPicture(ViewPager banner) {
        if (banner.getChildCount() == 0) {
            return null;
        }
        Drawable shown = ((ImageView) banner.getChildAt(0).findViewById(R.id.ivPost)).getDrawable();
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 64
                ? ((BitmapDrawable) shown).getBitmap() : null;
    }
}
