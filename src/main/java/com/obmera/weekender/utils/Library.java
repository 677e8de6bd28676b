package com.obmera.weekender.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers the screens share: the font, line icons, stored planned-work messages, the distance to
 * the user, network access, map downloads and the loading and message dialogs.
 */
public class Library {

	private static final String MESSAGES_OF_STATION = "select distinct message from plannedworkmessages where message_id in "
			+ "(select message_id from stationplannedwork where station_id = ?)";
	private static final String MESSAGES_OF_LINE = "select distinct message from plannedworkmessages where message_id in "
			+ "(select message_id from stationplannedwork where upper(line_id) = upper(?))";

	public Typeface fontHanvetica;
	private Context context;
	private ProgressDialog progressDialog;

	public Library(Context context) {
		this.context = context;
		fontHanvetica = Typeface.createFromAsset(context.getAssets(), "fonts/HELVETIA.TTF");
	}

	public int getDisplayWidth() {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	/** The planned-work messages stored for a station, as HTML. */
	public List<String> getMessage(int stationId) {
		return toHtml(new AccesDataBase().getStationMessagesArray(MESSAGES_OF_STATION, "" + stationId));
	}

	/** The planned-work messages stored for a line, as HTML; the line id's case doesn't matter. */
	public List<String> getMessage(String lineId) {
		return toHtml(new AccesDataBase().getStationMessagesArray(MESSAGES_OF_LINE, lineId));
	}

	private List<String> toHtml(List<String> messages) {
		List<String> html = new ArrayList<String>();
		for (String message : messages) {
			html.add(getHtmlString(message));
		}
		return html;
	}

	/** A stored message as HTML whose text reads in white on the screens' black background. */
	public String getHtmlString(String message) {
		return "<font color=\"#FFFFFF\">" + message + "</font>";
	}

	/** The icon of a line, drawable icon_ plus its id in lower case. */
	public ImageView getImageView(String lineId) {
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(getBitmap(lineId));
		return imageView;
	}

	/** The icon of a line, sized by the display's width as the lists size theirs. */
	public ImageView getImageViewBySize(String lineId) {
		ImageView imageView = getImageView(lineId);
		int size = getIconSize();
		imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		return imageView;
	}

	public Bitmap getBitMapBySize(String lineId) {
		int size = getIconSize();
		return Bitmap.createScaledBitmap(getBitmap(lineId), size, size, true);
	}

	private Bitmap getBitmap(String lineId) {
		int id = context.getResources().getIdentifier("drawable/icon_" + lineId.toLowerCase(), null, context.getPackageName());
		return ((BitmapDrawable) context.getResources().getDrawable(id)).getBitmap();
	}

	private int getIconSize() {
		int width = getDisplayWidth();
		return width == 240 ? 15 : width == 320 ? 20 : width == 480 ? 25 : 30;
	}

	/**
	 * Miles from the user's location to the given point. With no location known the answer is
	 * Float.MAX_VALUE, which is never near enough to move the map.
	 */
	public float getDistance(double lat, double lon) {
		Location location = UserInfo.getinstance().getLocation();
		if (location == null) {
			return Float.MAX_VALUE;
		}
		float[] meters = new float[1];
		Location.distanceBetween(location.getLatitude(), location.getLongitude(), lat, lon, meters);
		return meters[0] / 1609.344f;
	}

	public InputStream getInputStream(String url) throws IOException {
		return new URL(url).openStream();
	}

	public boolean haveNetworkConnection() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether the map of that name has been downloaded and unpacked. */
	public boolean isFileExist(String name) {
		return new File(Constants.MAP_FOLDER + name).isDirectory();
	}

	/**
	 * Downloads the map file of that type ("maps" or "lines") and name, shows its progress against
	 * the expected size, and unpacks it into the maps folder. Runs on a worker thread; throws when
	 * the download fails, and then unpacks nothing.
	 */
	public void downloadMapFile(String fileType, String fileName, final ProgressBar progressBar, final TextView txtWait)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(Constants.MAP_SERVER + fileType + "/" + fileName + ".zip").openConnection();
		Integer expected = Constants.hmFileSize.get(fileName);
		final int size = expected != null ? expected : connection.getContentLength();
		File folder = new File(Constants.MAP_FOLDER);
		folder.mkdirs();
		File zip = new File(folder, fileName + ".zip");
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(zip);
		try {
			byte[] buffer = new byte[8192];
			int total = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				total += n;
				final int done = total;
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						progressBar.setProgress(size > 0 ? (int) Math.min(100, done * 100L / size) : 0);
						txtWait.setText("Please wait... " + done / 1024 + " of " + size / 1024 + " KB");
					}
				});
			}
		} finally {
			out.close();
			in.close();
		}
		try {
			unzip(zip, folder);
		} finally {
			zip.delete();
		}
	}

	private void unzip(File zip, File folder) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** Shows a loading dialog; callable from any thread. */
	public void showLoading() {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				progressDialog = ProgressDialog.show(context, "", "Loading...", true, false);
			}
		});
	}

	/** Hides the dialog of showLoading; callable from any thread. */
	public void hideLoading() {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/** Shows a message with an OK button; callable from any thread. */
	public void messageBox(final String message, final String title) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
			}
		});
	}
}
