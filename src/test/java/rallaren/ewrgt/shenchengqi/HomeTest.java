/*
 * Checks the launcher's home grid: each icon position must start its matching screen, and the
 * separate toQrCode button must open the QR entry screen. The grid is run once with the ad step
 * and once with AdConfig.skipAd set, which shows both paths reach the same screens. It also checks
 * that pager pages 1 and 2 show the batch-scan and mine fragments.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIViewPager;

import org.junit.Test;

import rallaren.ewrgt.shenchengqi.activty.*;
import rallaren.ewrgt.shenchengqi.ad.AdConfig;
import rallaren.ewrgt.shenchengqi.fragment.LoginMineFragment;
import rallaren.ewrgt.shenchengqi.fragment.Tab2Frament;

public class HomeTest extends AppTest {

    /**
     * Indexed by icon position. TmPiliangShengchengActivity appears at both 3 and 5, and the two
     * are told apart by their "type" extra.
     */
    private static final Class<?>[] SCREENS = {SaoTMActivity.class, SaoErweimaActivity.class, TiaomaCodeActivity.class,
            TmPiliangShengchengActivity.class, ErweimaShengchengActivity.class, TmPiliangShengchengActivity.class,
            SaomiaojiluActivity.class, ShengchengJiluActivity.class};

    private static void opensEachFeature(LauncherActivity main) {
        RecyclerView icons = main.findViewById(R.id.list);
        for (int position = 0; position < SCREENS.length; position++) {
            click(icons.findViewHolderForAdapterPosition(position).itemView);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SCREENS[position].getName(), intent.getComponent().getClassName());
            // Position 3 must carry type 3 and position 5 type 4; the other positions are not
            // checked for a type.
            if (position == 3 || position == 5) {
                assertEquals(position == 3 ? 3 : 4, intent.getIntExtra("type", -1));
            }
        }
        click(main.findViewById(R.id.toQrCode));
        assertEquals(ErweimaShengchengActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeIconsOpenTheirScreensThroughTheAdStep() {
        opensEachFeature(start(LauncherActivity.class, new Intent()));
    }

    @Test
    public void homeIconsOpenTheirScreensWithAdsSkipped() {
        // skipAd is static, so it is reset in finally; otherwise later tests in the same run would
        // skip ads.
        AdConfig.skipAd = true;
        try {
            opensEachFeature(start(LauncherActivity.class, new Intent()));
        } finally {
            AdConfig.skipAd = false;
        }
    }

    @Test
    public void otherTabsShowBatchScanAndMine() {
        LauncherActivity main = start(LauncherActivity.class, new Intent());
        QMUIViewPager pager = main.findViewById(R.id.pagers);
        pager.setCurrentItem(1);
        idle();
        assertTrue(current(main) instanceof Tab2Frament);
        pager.setCurrentItem(2);
        idle();
        assertTrue(current(main) instanceof LoginMineFragment);
    }

    /**
     * Returns the first fragment that is resumed and has a shown view, or null, which then fails
     * the instanceof check.
     */
    private static Fragment current(LauncherActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment;
            }
        }
        return null;
    }
}
