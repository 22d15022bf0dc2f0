package com.lorrolix.bmob.service;

import app.bmob.BmobCallback;
import app.bmob.BmobCallback.BmobResult;
import app.bmob.BmobClient;
import app.bmob.BmobConfig;
import bmob.standin.BmobStandIn;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs each test against a fresh cloud stand-in on 127.0.0.1, reached through libGDX's headless
 * Gdx.net (real HTTP), with BmobClient.config filled the way a run fills it: by the
 * bmob.local.port setting.
 */
public abstract class CloudTestBase {
	protected static final String APP_ID = "test-app";
	protected static final String REST_KEY = "test-key";

	protected BmobStandIn cloud;

	@Before
	public void startCloud() throws Exception {
		if (!(Gdx.app instanceof HeadlessApplication)) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		cloud = startStandIn();
	}

	@After
	public void stopCloud() throws Exception {
		stopStandIn(cloud);
	}

	/** Starts a fresh cloud stand-in and points BmobClient.config at it (bmob.local.port). */
	public static BmobStandIn startStandIn() throws IOException {
		BmobStandIn cloud = new BmobStandIn(0, APP_ID, REST_KEY).start();
		System.setProperty(BmobConfig.LOCAL_PORT_PROPERTY, String.valueOf(cloud.getPort()));
		BmobConfig config = new BmobConfig();
		config.applicationId = APP_ID;
		config.restApiKey = REST_KEY;
		config.useLocalServer();
		BmobClient.config = config;
		return cloud;
	}

	public static void stopStandIn(BmobStandIn cloud) throws IOException {
		System.clearProperty(BmobConfig.LOCAL_PORT_PROPERTY);
		cloud.stop();
	}

	/** Makes one service call and waits for its callback. */
	protected static BmobResult call(Consumer<BmobCallback> request) throws Exception {
		CompletableFuture<BmobResult> result = new CompletableFuture<>();
		request.accept(result::complete);
		return result.get(10, TimeUnit.SECONDS);
	}

	/** The stored object of a table with this objectId. */
	protected JsonObject stored(String table, String objectId) {
		for (JsonObject o : cloud.table(table)) {
			if (o.get("objectId").getAsString().equals(objectId)) {
				return o;
			}
		}
		throw new AssertionError("no " + table + " " + objectId);
	}
}
