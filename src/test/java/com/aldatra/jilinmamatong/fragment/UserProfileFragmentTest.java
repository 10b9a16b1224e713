/*
 * Two checks on the profile tab opened by screens.profileTab(). The first clears the card number
 * on the logged-in user so the tab must fetch it. It also sets balance and level in the server
 * state, then waits for the header and the first list row to show them. The second changes the
 * server's version to v2.0 and waits for a "version" fragment after a login. Its finally block
 * restores the seed value because the state is shared by later tests.
 */
package com.aldatra.jilinmamatong.fragment;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.row;
import static com.aldatra.jilinmamatong.Screens.text;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.activity.LoginActivity;
import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.entity.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** N7 the profile header of a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void headerShowsBalanceCardAndLevel() {
        User user = TestServer.loggedIn("13800000701");
        // the card number is not known on this phone yet: the profile asks /code/jilin/auth for it
        user.setCardNo(null);
        // The changed user is set again on the application, so the fragment sees one without a
        // card number.
        JieApplication.instance().setmUser(user);
        State state = TestServer.get().state();
        synchronized (state) {
            State.Member member = state.memberByPhone("13800000701");
            // Balance is held in cents: 1250 is shown as "¥12.50".
            state.card(member.cardno).balance = 1250;
            member.certlevel = "1";
        }
        MainActivity main = screens.profileTab();
        await(() -> text(main, R.id.tv_account_balance).equals("¥12.50"));
        assertEquals("13800000701", text(main, R.id.tv_phone));
        assertEquals(user.getCardno(), text(main, R.id.tv_account_cardno));
        // The fetched card number is also written back to the application's user, not only
        // displayed.
        assertEquals(user.getCardno(), JieApplication.instance().getmUser().getCardNo());
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("UserProfileFragment").getView().findViewById(R.id.recycleview);
        await(() -> "一级认证".equals(((TextView) row(list, 0).findViewById(R.id.tv_profile_subtitle)).getText().toString()));
    }

    @Test
    public void loginOffersANewerVersion() {
        TestServer.loggedIn("13800000702");
        // The static flag is set before the tab opens, because the version prompt is expected on
        // the path taken after a login.
        LoginActivity.isLoginSuccess = true;
        State state = TestServer.get().state();
        synchronized (state) {
            state.seed.getJSONObject("version").put("versionseq", "v2.0");
        }
        try {
            MainActivity main = screens.profileTab();
            await(() -> main.getSupportFragmentManager().findFragmentByTag("version") != null);
        } finally {
            synchronized (state) {
                state.seed.getJSONObject("version").put("versionseq", "v1.0.1");
            }
        }
    }
}
