package app.guide;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.google.gson.JsonObject;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobClient;
import app.bmob.BmobConfig;
import app.build.ui.BuildRoomManager;
import app.build.ui.RoomFixture;
import app.login.LoginManager;
import bmob.standin.BmobStandIn;

/**
 * After a login, the rooms kept in the cloud for the user come back into local storage where they
 * got further than the local ones.
 */
public class RoomSyncTaskTest {
	static HeadlessApplication app;
	BmobStandIn cloud;

	@BeforeClass
	public static void startGame() throws InterruptedException {
		app = RoomFixture.start();
	}

	@AfterClass
	public static void stop() {
		app.exit();
	}

	@Before
	public void startCloud() throws Exception {
		RoomFixture.clearProgress();
		cloud = new BmobStandIn(0, "app", "key").start();
		System.setProperty(BmobConfig.LOCAL_PORT_PROPERTY, String.valueOf(cloud.getPort()));
		BmobConfig config = new BmobConfig();
		config.applicationId = "app";
		config.restApiKey = "key";
		config.useLocalServer();
		BmobClient.config = config;
		LorroLix.loginService = mock(LoginManager.class);
		when(LorroLix.loginService.isLogined()).thenReturn(true);
	}

	@After
	public void stopCloud() throws Exception {
		System.clearProperty(BmobConfig.LOCAL_PORT_PROPERTY);
		cloud.stop();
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
		CountDownLatch saved = new CountDownLatch(2);
		BmobClient.BuildRoomApi.saveBuildRoom(room("roomA", "1:0,2:0"), r -> saved.countDown());
		BmobClient.BuildRoomApi.saveBuildRoom(room("roomB", "1:0"), r -> saved.countDown());
		saved.await(10, TimeUnit.SECONDS);
		BuildRoom local = room("roomB", "1:0,2:0");
		BuildRoomManager.getInstance().saveRoom(local);
		SocializeUser user = new SocializeUser();
		user.setObjectId("u1");

		CountDownLatch done = new CountDownLatch(1);
		new RoomSyncTask(null, user, GameStorage.getInstance().loadUserData(), done::countDown).run();
		done.await(10, TimeUnit.SECONDS);

		BuildRoom a = BuildRoomManager.getInstance().loadRoom("roomA");
		assertEquals("1:0,2:0", a.getHistorySteps());
		String cloudIdA = null;
		for (JsonObject o : cloud.table("BuildRoom")) {
			if ("roomA".equals(o.get("roomName").getAsString())) {
				cloudIdA = o.get("objectId").getAsString();
			}
		}
		assertEquals(cloudIdA, a.getObjectId());
		assertEquals("the local room got further", "1:0,2:0", BuildRoomManager.getInstance().loadRoom("roomB").getHistorySteps());
	}
}
