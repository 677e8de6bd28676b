package com.obmera.weekender;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obmera.weekender.model.UserInfo;
import com.obmera.weekender.network.UpdateStatusService;

import feedserver.FeedServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.BindException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test helpers: the feed server on the folder target/feeds, the feeds' documents, and waiting. */
public class Feeds {

	static final File FOLDER = new File("target/feeds");
	static final String PLANNED_WORK = "web.mta.info/status/weekendstatus_apps.txt";
	static final String STATUS = "web.mta.info/status/serviceStatus.txt";
	static final String TRAIN_TIMES = "apps.mta.info/traintime/tripdata.xml";
	private static FeedServer server;
	/** What ended the app's threads since setUp. */
	static final List<Throwable> CRASHES = new CopyOnWriteArrayList<Throwable>();

	/** Starts the feed server once, and points the app's database at this test's application. */
	static void setUp() throws IOException {
		UserInfo.getinstance().setContext(RuntimeEnvironment.getApplication());
		CRASHES.clear();
		Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> CRASHES.add(crash));
		if (server == null) {
			try {
				server = new FeedServer(FOLDER, 80);
				server.start();
			} catch (BindException alreadyServed) {
			}
		}
	}

	static void put(String hostAndPath, String content) throws IOException {
		File file = new File(FOLDER, hostAndPath);
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
	}

	static void remove(String hostAndPath) {
		new File(FOLDER, hostAndPath).delete();
	}

	/** A planned-work document: one update with that message for each "station_id:line_id:special". */
	static String plannedWork(String message, String... stations) {
		StringBuilder xml = new StringBuilder("<service>\n<date_retrieve>12/17/2026</date_retrieve>\n<date_from>12/19/2026</date_from>\n<date_to>12/21/2026</date_to>\n<update>\n<message_id>7</message_id>\n<message>" + message + "</message>\n");
		for (String station : stations) {
			String[] s = station.split(":");
			xml.append("<station>\n<station_id>" + s[0] + "</station_id>\n<line_id>" + s[1] + "</line_id>\n<line_direction>N</line_direction>\n<special>" + s[2] + "</special>\n</station>\n");
		}
		return xml.append("</update>\n</service>\n").toString();
	}

	/** Serves a planned-work document and stores it through the app's own download. */
	static void storePlannedWork(String document) throws Exception {
		put(PLANNED_WORK, document);
		new UpdateStatusService();
	}

	/** Runs the main looper's due tasks until the condition holds, for up to ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
