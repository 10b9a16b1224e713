/*
 * Tests the face record screen and holds the helpers the other face tests share. `certified` marks
 * the member as certified both on the server and in the app. `registeredFace` stores a face on the
 * server, keyed by the card number, with status "2". `openList` starts the list and waits until
 * either its record layout or its empty layout is visible. The tests cover the change from the
 * empty layout to the record, and the text shown for each status from 1 to 5.
 */
package com.aldatra.jilinmamatong.activity.face;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.Member;
import com.aldatra.jilinmamatong.entity.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.nio.file.Files;
import java.util.Base64;

import replacement.State;

/** N28 my face record: the empty layout, then the record with its photo; the text of each face status. */
@RunWith(RobolectricTestRunner.class)
public class FaceListActivityTest {

    /**
     * The certified name and ID number used both as seed data and as the expected prefilled values
     * in the face tests.
     */
    static final String NAME = "张三", IDNO = "220202199001010012";

    @Rule
    public final Screens screens = new Screens();

    /** A logged-in member certified as 张三, on the server and in the app (as queryMember leaves it). */
    static User certified(String phone) {
        User user = TestServer.loggedIn(phone);
        State state = TestServer.get().state();
        // The server member is changed under the state's lock.
        synchronized (state) {
            State.Member m = state.memberByPhone(phone);
            m.name = NAME;
            m.idno = IDNO;
            m.certlevel = "1";
        }
        // The app-side member is set directly, as queryMember would leave it, rather than fetched
        // from the server.
        Member member = new Member();
        member.setName(NAME);
        member.setIdno(IDNO);
        member.setCertlevel("1");
        user.setUserMember(member);
        return user;
    }

    /** The face the member registered earlier, waiting for review. */
    static void registeredFace(User user) throws Exception {
        State.Face face = new State.Face();
        face.personname = NAME;
        face.personid = IDNO;
        // The image is the Base64 text of a generated pink JPEG.
        face.image = Base64.getEncoder().encodeToString(Files.readAllBytes(Screens.photo("face.jpg", Color.PINK).toPath()));
        // Status "2" is shown as 未审核.
        face.status = "2";
        // Stored as compact digits; the list shows it with dashes, a space and colons, as asserted
        // in the first test.
        face.entrytime = "20240305081510";
        State state = TestServer.get().state();
        synchronized (state) {
            state.faces.put(user.getCardno(), face);
        }
    }

    static FaceListActivity openList(Screens screens) {
        FaceListActivity list = screens.start(new Intent(RuntimeEnvironment.getApplication(), FaceListActivity.class), FaceListActivity.class);
        // Either layout ends the wait, because which one is shown depends on whether the server
        // has a face.
        await(() -> list.findViewById(R.id.layout_face_list).getVisibility() == View.VISIBLE
                || list.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void noFaceThenTheRecord() throws Exception {
        User user = certified("13800006001");
        FaceListActivity list = openList(screens);
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.layout_face_list).getVisibility());
        assertEquals("添加人脸", text(list, R.id.btn_add_face));

        registeredFace(user);
        // A new list screen is started so that it loads the newly stored face.
        list = openList(screens);
        assertEquals(View.GONE, list.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(NAME, text(list, R.id.tv_face_name));
        assertEquals("2024-03-05 08:15:10", text(list, R.id.tv_face_intime));
        assertEquals("未审核", text(list, R.id.tv_face_status));
        assertNotNull(((ImageView) list.findViewById(R.id.iv_face)).getDrawable());
    }

    @Test
    public void statusTextOfEachFaceStatus() throws Exception {
        User user = certified("13800006002");
        registeredFace(user);
        String[] texts = {"缺少信息", "未审核", "审核中", "未通过", "已生效"};
        // Status runs from 1 to 5 and is matched with `texts[status - 1]`; for example, status 3
        // gives 审核中.
        for (int status = 1; status <= 5; status++) {
            // The admin call sets the face status on the server before each new list is opened.
            AdminCalls.post("facereview?cardno=" + user.getCardno() + "&status=" + status);
            assertEquals(texts[status - 1], text(openList(screens), R.id.tv_face_status));
        }
    }
}
