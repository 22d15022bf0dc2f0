/*
 * Tests RoomSyncTask after a login. Rooms are first uploaded for user u1 through BmobClient, and
 * one room is also saved locally with more steps. The task is then run, and the test waits on its
 * done callback. Afterwards the local rooms are compared with the cloud rows: a room found only in
 * the cloud is restored with its objectId, and a local room that got further is kept.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.google.gson.JsonObject;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.bmob.service.CloudTestBase;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobClient;
import app.build.ui.BuildRoomManager;
import app.build.ui.RoomFixture;
import app.login.LoginManager;
import bmob.standin.BmobStandIn;

/**
 * After a login, the rooms kept in the cloud for the user come back into local storage where they
 * got further than the local ones.
 */
public class RoomSyncTaskTest {
	@ClassRule
	public static final TestRule headless = RoomFixture.classRule();
	BmobStandIn cloud;

	@Before
	public void startCloud() throws Exception {
		RoomFixture.clearProgress();
		// A fresh cloud for each test, and a login service that reports a logged-in user, undone
		// in stopCloud.
		cloud = CloudTestBase.startStandIn();
		LorroLix.loginService = mock(LoginManager.class);
		when(LorroLix.loginService.isLogined()).thenReturn(true);
	}

	@After
	public void stopCloud() throws Exception {
		CloudTestBase.stopStandIn(cloud);
		LorroLix.loginService = null;
	}

	private static BuildRoom room(String name, String history) {
		BuildRoom room = new BuildRoom();
		room.setUserId("u1");
		room.setRoomName(name);
		room.setHistorySteps(history);
		room.setCurrentSteps("");
		return room;
	}

	@Test
	public void theCloudRoomsComeBackWhereTheyGotFurther() throws Exception {
		// Waits for both upload callbacks, at most 10 s. await's result is not checked, so a
		// timeout simply lets the test go on.
		CountDownLatch saved = new CountDownLatch(2);
		BmobClient.BuildRoomApi.saveBuildRoom(room("roomA", "1:0,2:0"), r -> saved.countDown());
		BmobClient.BuildRoomApi.saveBuildRoom(room("roomB", "1:0"), r -> saved.countDown());
		saved.await(10, TimeUnit.SECONDS);
		// Locally, room B has two steps built, against one in the cloud.
		BuildRoom local = room("roomB", "1:0,2:0");
		BuildRoomManager.getInstance().saveRoom(local);
		SocializeUser user = new SocializeUser();
		user.setObjectId("u1");

		CountDownLatch done = new CountDownLatch(1);
		// run() is called on the test thread. The latch waits for the finished callback, since the
		// cloud replies come back asynchronously.
		new RoomSyncTask(null, user, GameStorage.getInstance().loadUserData(), done::countDown).run();
		done.await(10, TimeUnit.SECONDS);

		BuildRoom a = BuildRoomManager.getInstance().loadRoom("roomA");
		assertEquals("1:0,2:0", a.getHistorySteps());
		String cloudIdA = null;
		// The row is found by its roomName, so the order of the table's rows does not matter.
		for (JsonObject o : cloud.table("BuildRoom")) {
			if ("roomA".equals(o.get("roomName").getAsString())) {
				cloudIdA = o.get("objectId").getAsString();
			}
		}
		assertEquals(cloudIdA, a.getObjectId());
		// Room B keeps its local history of two steps rather than the cloud's single step.
		assertEquals("the local room got further", "1:0,2:0", BuildRoomManager.getInstance().loadRoom("roomB").getHistorySteps());
	}
}
