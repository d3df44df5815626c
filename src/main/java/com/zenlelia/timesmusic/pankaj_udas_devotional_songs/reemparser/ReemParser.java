/*
 * Talks to a gateway servlet and a search endpoint, turns their delimited or JSON replies into
 * String arrays, and stores the results in ORMLite tables and in static fields of Constants and
 * MainActivity. Secured calls go through getRecord: getTimeFromServer fetches a token,
 * createRequest encrypts each query value with a key padded from that token, and decryptData
 * URL-decodes, Base64-decodes and AES-decrypts the reply before parseReponse splits it.
 * getPlainRecord skips the token and cipher steps. The save and parse methods read record fields
 * through getValueofRecord, upsert rows, broadcast image download intents and return row arrays
 * indexed by Constants column numbers. saveSongs, saveNotiData and saveCRBTList end by deleting
 * stored rows that the latest reply no longer lists.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CommonMethods;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.DownloadSongsAndImages;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainActivity;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainSplash;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.SplashActivity;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.AlbumTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.ArtistTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.CrbtTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.LoginTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.NotificationTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.ProgrammedListTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.SongTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.WalpaperTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReemParser parses the response coming from the reem server.
 */
public class ReemParser {
	/**
	 * saveSongs and saveNotiData store here the song DAO and the category of their most recent
	 * call on this instance.
	 */
	Dao<SongTable, Integer> tempSongDao;
	Dao<WalpaperTable, Integer> tempwall;
	String tempCategory;
	private int iCurrent;
	int iThreadCount = 1;

	/**
	 * Runs one encrypted round trip in which the same token keys both the encryption of the
	 * request values and the decryption of the reply. The token must therefore be fetched before
	 * createRequest and reused for decryptData. Returns null when the device is offline or no
	 * usable token arrives. Otherwise it returns whatever parseReponse yields, which is null when
	 * the decrypted text has no "##" header.
	 */
	public ArrayList<String[][]> getRecord(String strURL, Context mContext, int iCurrent) {
        // Checking whether Client has active network. If not then return null
        if (Utilities.isNetworkAvailable(mContext) == false) {
        	return null;
        }

        // The token request goes out in plain form, and its reply must carry a record with a token
        // field.
        String strGetTimeUrl = "http://203.0.113.10:8080/Gateway/GatewayServlet?gettoken=gettoken";
        String strTime = this.getTimeFromServer(strGetTimeUrl, mContext);
        // getTimeFromServer returns "" when nothing parses and " " when the token field is
        // missing, so only null and the literal text tokeninvalid stop the call here.
        if (strTime == null || strTime.equals("tokeninvalid"))
                return null;

        System.out.println(strURL);
        // Each query value is encrypted under the token, and the token itself is appended in clear
        // as m::p99.
        String strCompleteRequest = this.createRequest(strURL, strTime);

        HTTPConnector httpConnector = new HTTPConnector(mContext);
        String strResponse = httpConnector.getResponse(strCompleteRequest);

        try {
        	// A 100 ms pause sits between receiving the reply and decrypting it; an interrupt only
        	// prints a trace and the call carries on.
        	Thread.sleep(100);
        }
        catch (InterruptedException e) {
                e.printStackTrace();
        }

        // If decryption fails it yields "", which parseReponse turns into null because the text
        // has no "##".
        strResponse = decryptData(strResponse, strTime);

        ArrayList<String[][]> reponse = parseReponse(strResponse);
        return reponse;
	}

	/**
	 * Delegates to the three-argument form on a new ReemParser instance, passing 1 as the third
	 * argument.
	 */
	public ArrayList<String[][]> getRecord(String strURL, Context mContext) {
		ReemParser rParser = new ReemParser();
		ArrayList<String[][]> reponse = rParser.getRecord(strURL, mContext, 1);
		return reponse;
	}

	/**
	 * Same request path without the token: the URL is sent as given and the reply is parsed
	 * unencrypted. An offline device gives null.
	 */
	public ArrayList<String[][]> getPlainRecord(String strURL, Context mContext) {
		// Checking whether Client has active network. If not then return null
		if (Utilities.isNetworkAvailable(mContext) == false) {
			return null;
		}
		HTTPConnector connector = new HTTPConnector(mContext);
		String strResponse = connector.getResponse(strURL);
		ArrayList<String[][]> reponse = parseReponse(strResponse);
		return reponse;
	}

    /**
     * Sends the request in clear and reads the token field; with several records the loop keeps
     * the last record's value. Returns "" when parseReponse yields null or no records, and " "
     * when the records lack a token field, since getValueofRecord reports an absent key as a
     * single space.
     */
    public String getTimeFromServer(String strCompleteRequest, Context context) {
            String strTime = "";
            HTTPConnector httpConnector = new HTTPConnector(context);
            String strTimereponse = httpConnector.getResponse(strCompleteRequest);

            ArrayList<String[][]> reponse = parseReponse(strTimereponse);
            if (reponse != null && reponse.size() > 0) {
                    for (int i = 0; i < reponse.size(); i++) {
                            strTime = getValueofRecord(reponse.get(i), "token");
                    }
            }
            return strTime;
    }

	/**
	 * Splits one record into key/value rows: fields are separated by ";;" and each key is
	 * separated from its value by "::". Example: "id::5;;title::Om;;policystatus::" gives [id,5],
	 * [title,Om] and [policystatus,"null"], because split drops the trailing empty value and the
	 * one-part case stores the text null. A field must hold at most one "::", as each row has only
	 * two slots.
	 */
	protected String[][] parseResponseRecord(String strRecord) {
		String[] strRecords;
		strRecords = strRecord.split(";;");
		String[][] strResposneRecord = new String[strRecords.length][2];
		for (int i = 0; i < strRecords.length; i++) {
			String[] temp = strRecords[i].split("::");
			if (temp.length == 1) { // this is added to make sure when tag with
									// no value comes(e.g policystatus::)
				strResposneRecord[i][0] = temp[0];
				// The value is the four-letter text null, not a Java null, so getValueofRecord
				// returns it unchanged and callers compare against "null".
				strResposneRecord[i][1] = "null";
			} else {
				for (int j = 0; j < temp.length; j++) {
					strResposneRecord[i][j] = temp[j];
				}
			}

		}
		return strResposneRecord;
	}

	/***
	 * Splits the raw server response into records of key/value pairs.
	 * 
	 * @param strXMLResponse
	 * @return the parsed records, or null when the response has no "##" header
	 */

	public ArrayList<String[][]> parseReponse(String strXMLResponse) {

		// Expected layout: a header between the first and last "##" whose count follows its first
		// "::", then records joined by "&&" up to the last "}". Example:
		// "{##count::2##id::1;;t::a&&id::2;;t::b}" gives count 2 and the two records id::1;;t::a
		// and id::2;;t::b. The reply must be non-null and hold two separate "##" marks for the
		// substrings to be valid.
		if (strXMLResponse.contains("##") == true) {

			String strNOR1 = strXMLResponse.substring(strXMLResponse
					.indexOf("##") + 2, strXMLResponse.lastIndexOf("##"));
			String strNOR = strNOR1.substring(strNOR1.indexOf("::") + 2,
					strNOR1.length());
			// The count only sizes the list; the number of records returned comes from the "&&"
			// split. A non-numeric count throws NumberFormatException.
			int noOfRecord = Integer.parseInt(strNOR);

			strXMLResponse = strXMLResponse.substring(strXMLResponse
					.lastIndexOf("##") + 2, strXMLResponse.lastIndexOf("}"));

			System.out.println(strXMLResponse);

			ArrayList<String[][]> objResponse = new ArrayList<String[][]>(
					noOfRecord);

			String[] strResponse = strXMLResponse.split("&&");
			if (strResponse.length > 0) {
				for (int i = 0; i < strResponse.length; i++) {
					objResponse.add(parseResponseRecord(strResponse[i]));
				}

			}

			else {
				objResponse.add(parseResponseRecord(strXMLResponse));
			}
			return objResponse;
		}

		return null;

	}

	/**
	 * Reverses encrypt with the same 32-character key from pad, AES in CBC mode, a 16-byte IV of
	 * zeros and PKCS5 padding, applied after URL-decoding and Base64-decoding the reply. Returns
	 * "" when the token is empty or any step throws, and downstream parsing treats that as no
	 * data.
	 */
	private String decryptData(String strXMLResponse, String strTime) {
        strTime = pad(strTime, 32, "0");
        if (strTime == null)
                return "";

        String strDecryptedData = "";
        StringBuffer sb = new StringBuffer();

        try {
                // The key bytes come from the 32 padded characters via the default charset, which
                // gives a 32-byte AES key when every character is a single byte.
                SecretKeySpec skeySpec = new SecretKeySpec(strTime.getBytes(),
                                "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] iva = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                                0x00, 0x00 };
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iva);
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
                // Undoes the order used by encrypt, which Base64-encodes first and URL-encodes
                // second.
                strXMLResponse = URLDecoder.decode(strXMLResponse, "UTF-8");
                byte[] original = Base64.decodeBase64(strXMLResponse.getBytes());
                strDecryptedData = new String(cipher.doFinal(original));
        }

        catch (Exception e) {
                e.printStackTrace();
        }

        return strDecryptedData;
	}

	// left-pads s to size n with characters taken from s itself (positions 3, 9 and 11);
	// the pad argument is not used
	public static String pad(String s, int n, String pad) {
		// An empty s returns null instead of a key. Any other s must have at least 12 characters,
		// because the pad takes characters at positions 3, 9 and 11.
		if (s != null) {
			if ((s.length()) == 0) {
				return null;
			}
		}

		// Example: for the 13 characters abcdefghijklm the pad is djl. It is inserted seven times
		// to pass 32, giving 34 characters, and the first 32 keep l, six djl groups and the
		// original text.
		String strPad = s.substring(3, 4) + s.substring(9, 10) + s.substring(11, 12);

		StringBuilder sb = new StringBuilder(n);
		sb.append(s);
		while (sb.length() < n) {
			sb.insert(0, strPad); // left pad
		}
		// A string already at or beyond n skips the loop and is simply cut to its first n
		// characters.
		return sb.substring(0, n).toString();
	}

	/**
	 * Upserts each album record into AlbumTable keyed by albmId and returns one five-column row
	 * per record at the Constants album indices. Null input returns null. A record that throws is
	 * logged and leaves its row partly or wholly null, while later records continue.
	 */
	public String[][] saveArtistAlbum(ArrayList<String[][]> albumData,
			Context context) {
		if (albumData != null) {
			String[][] strAlbumData = new String[albumData.size()][5];
			DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);
			for (int i = 0; i < albumData.size(); i++) {
				AlbumTable album = null;
				try {
					Dao<AlbumTable, Integer> aDAO = db.getAlbumTabaleDao();
					// On a hit the same query runs again to load the stored row, so an existing
					// album keeps any fields this method does not set.
					List<AlbumTable> listAlbum = aDAO.queryForEq("albmId",
							getValueofRecord(albumData.get(i), "albumid"));
					if (listAlbum != null && listAlbum.size() > 0)
						album = aDAO.queryForEq("albmId",
								getValueofRecord(albumData.get(i), "albumid"))
								.get(0);
					else
						album = new AlbumTable();
					album.setAlbumId(getValueofRecord(albumData.get(i),
							"albumid"));

					// The stored image is the full URL from getFormedImageUri, whereas saveAlbum
					// stores the raw imageuri1 text.
					album.setImage_uri(getFormedImageUri(getValueofRecord(albumData.get(i),
							"imageuri1")));
					album.setPrimary_artist(getValueofRecord(
							albumData.get(i), "primaryartist"));
					album.setTitle(getValueofRecord(albumData.get(i),
							"displaytitle"));
					// grid supplies both the label collection code and the open id.
					album.setLabel_collection_code(getValueofRecord(albumData.get(i), "grid"));
					album.setArtistid(getValueofRecord(albumData.get(i), "artistid"));
					album.setAlbum_open_id(getValueofRecord(albumData.get(i), "grid"));
					strAlbumData[i][Constants.ALBUM_TITLE] = album.getTitle();
					strAlbumData[i][Constants.ARTIST_NAME] = album.getPrimary_artist();
					strAlbumData[i][Constants.IMAGE_URI] = album.getImage_uri();
					strAlbumData[i][Constants.ALBUM_ID] = album.getAlbumId();
					strAlbumData[i][Constants.ALBUM_LBLCLNCODE] = album.getLabel_collection_code();
					
					String[] asPassedFileName = new String[2];
					// Every "/content" in the URL becomes "/content/thumbnail". The receiver of
					// DOWNLOAD_IMAGE_top_ganesh_songs gets that path plus the folder tag thumbnail
					// as a two-element extra.
					asPassedFileName[0] = strAlbumData[i][Constants.IMAGE_URI].replace(
							"/content", "/content/thumbnail");
					asPassedFileName[1] = "thumbnail";

					Intent downloadImageIntent = new Intent();
					downloadImageIntent.putExtra("strPassedFileName",
							asPassedFileName);
					downloadImageIntent
							.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
					context.sendBroadcast(downloadImageIntent);
					
					// The stored row is removed first, and createOrUpdate then inserts the object
					// again.
					aDAO.delete(album);
					aDAO.createOrUpdate(album);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			return strAlbumData;
		} else
			return null;

	}

	/**
	 * Rebuilds the URL with every query value encrypted under the token and the token appended in
	 * clear as m::p99. Only name=value pairs with exactly one "=" and a non-empty value are
	 * copied; a bare name or an empty value is dropped because split discards the trailing empty
	 * part. Encryption failures come back as "" values rather than exceptions.
	 */
	public String createRequest(String strReemURL, String strTime) {
		String strRequestUrl = "";
		String[] strNVPlet = null;
		String strRequest = "";
		String strValue = "";

		try {
			strRequestUrl = strReemURL;
			// The quoted ? is matched literally, and only the text between the first ? and any
			// second ? is treated as the query.
			String[] strArr = strRequestUrl.split(Pattern.quote("?"));

			strRequest = strArr[0];
			String requestParam = strArr[1];
			strNVPlet = requestParam.split("&");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Example: .../GatewayServlet?RS=BR&RId=GPT with token T becomes
		// .../GatewayServlet?RS=E1&RId=E2&m::p99=T, where E1 and E2 are the encrypt results. Names
		// stay readable and only values change.
		for (int i = 0; i < strNVPlet.length; i++) {
			String[] temp = strNVPlet[i].split("=");
			if (temp.length == 2) {
				strValue = encrypt(temp[1], strTime);
				if (i == 0)
					strRequest = strRequest + "?" + temp[0] + "=" + strValue;
				else
					strRequest = strRequest + "&" + temp[0] + "=" + strValue;

			}
		}
		strRequest = strRequest + "&m::p99=" + strTime;
		System.out.println(strTime + "serverTime");
		return strRequest;
	}

	/**
	 * Pads the token to a 32-character key and encrypts the value's bytes with
	 * AES/CBC/PKCS5Padding and a zero IV. The result is then Base64-encoded and URL-encoded so it
	 * can sit in a query string. Padding rounds the ciphertext up to a multiple of 16 bytes, so a
	 * 5-byte value becomes 16 bytes and 24 Base64 characters. Any exception, including the null
	 * key that pad returns for an empty token, yields "".
	 */
	public static String encrypt(String strValue, String strTime) {
		byte[] encrypted;
		byte[] encodedBytes;
		String strReturnvalue = "";
		try {
			strTime = pad(strTime, 32, "0");
			byte[] text = strValue.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(strTime.getBytes(),
					"AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] iva = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
					0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			IvParameterSpec ivParameterSpec = new IvParameterSpec(iva);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
			encrypted = cipher.doFinal(text);
			encodedBytes = Base64.encodeBase64(encrypted);
			strReturnvalue = new String(encodedBytes);

			// The one-argument URLEncoder.encode uses the default charset; the Base64 characters
			// +, / and = come out as percent escapes.
			strReturnvalue = URLEncoder.encode(strReturnvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strReturnvalue;
	}

	/**
	 * Upserts wallpaper records keyed by the numeric id and returns a five-column row for each.
	 * For every record it also broadcasts a download and starts a DownloadSongsAndImages thumbnail
	 * fetch. Any exception, such as a non-numeric id, ends the loop, but the array is still
	 * returned with the rows filled so far; null input returns null.
	 */
	public String[][] saveWallpaperList(ArrayList<String[][]> prodData,
			Context context) {
		String[][] m_parsedData = null;
		if (prodData != null) {
			String[][] strWalpaperList = new String[prodData.size()][5];

			try {

				DataBaseHelper db = DataBaseHelper
						.getSingleTonDatabase(context);
				Dao<WalpaperTable, Integer> walpaperDao = db
						.getWalpaperTableDao();

				WalpaperTable wData = null;
				for (int i = 0; i < prodData.size(); i++) {
					strWalpaperList[i][Constants.WALL_ID] = getValueofRecord(
							prodData.get(i), "id");
					strWalpaperList[i][Constants.WALL_TITLE] = getValueofRecord(
							prodData.get(i), "title");
					strWalpaperList[i][Constants.WALL_IMAGEURI2] = getValueofRecord(
							prodData.get(i), "imageuri2");

					strWalpaperList[i][Constants.WALL_GALLNAME] = getValueofRecord(
							prodData.get(i), "galleryname");

					// One WalpaperTable object is created on the first pass and reused. Every
					// field is overwritten before each createOrUpdate, which matches on the id set
					// here.
					if (wData == null)
						wData = new WalpaperTable();

					wData.setId(Integer.parseInt(getValueofRecord(
							prodData.get(i), "id")));
					wData.setTitle(getValueofRecord(prodData.get(i), "title"));
					wData.setImageUri(getValueofRecord(prodData.get(i),
							"imageuri2"));
					wData.setGalleryName(getValueofRecord(prodData.get(i), "galleryname"));

					String[] asPassedFileName1 = new String[2];
					// Every occurrence of /var/www/content/wallpaper is replaced by a single
					// space, and the tag wallpaper goes with it.
					asPassedFileName1[0] = strWalpaperList[i][Constants.WALL_IMAGEURI2].replace("/var/www/content/wallpaper", " ");
					asPassedFileName1[1] = "wallpaper";

					Intent downloadImageIntent1 = new Intent();
					downloadImageIntent1.putExtra("strPassedFileName",
							asPassedFileName1);
					downloadImageIntent1
							.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
					context.sendBroadcast(downloadImageIntent1);

					try {
						// On the first record only, a Looper is prepared for the calling thread
						// when it has none. Looper.prepare throws if the thread already has one,
						// hence the check.
						if (i == 0 && Looper.myLooper() == null)
							Looper.prepare();
						walpaperDao.createOrUpdate(wData);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// The thumbnail path is the image path with /content/wallpaper/ swapped for
					// the hot_right_now thumbnail folder. SplashActivity.context must already be
					// set so its application context can be taken.
					new DownloadSongsAndImages(SplashActivity.context
							.getApplicationContext(), true,
							strWalpaperList[i][Constants.WALL_IMAGEURI2].replace("/content/wallpaper/",
							"/content/wallpaper/singleapp/hot_right_now/thumbnail/"),
							DownloadSongsAndImages.ACTION_GET_WALLPAPER, "", "", "",
							"", 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			m_parsedData = strWalpaperList;
		}
		return m_parsedData;
	}

	/**
	 * Fills static list state and the ProgrammedListTable from program records. For PROGRAM_LIST,
	 * each record is routed by tracktype into the video or the song temp arrays, and its items are
	 * fetched at once through getListItems, one request per record. Any other list type fills
	 * Constants.banner_Data and broadcasts banner image downloads. Afterwards every record is
	 * upserted into ProgrammedListTable keyed by list_id.
	 */
	public void saveProgramList(ArrayList<String[][]> program_data,
			int iListType, Context context) {
		if (program_data != null) {
			// iNoOfLists is zeroed first and, for program lists, set from astrListTitle after the
			// loop, so other list types leave it at 0.
			MainActivity.iNoOfLists = 0;
			if (iListType == Constants.PROGRAM_LIST) {
				// astrListTitle and astrProgramListSong are created only when null or empty, so
				// their existing content survives; the temp arrays are rebuilt on every call.
				if ((Constants.astrListTitle != null && Constants.astrListTitle.length <= 0)
						|| Constants.astrListTitle == null) 
				{
					Constants.astrListTitle = new String[program_data.size()][3];
				}

				if ((Constants.astrProgramListSong != null && Constants.astrProgramListSong
						.size() <= 0)
						|| Constants.astrProgramListSong == null) {
					Constants.astrProgramListSong = new ArrayList<String[][]>();
				}
				Constants.astrProgramListSongTemp = new ArrayList<String[][]>();
				Constants.astrListTitleTemp = new String[program_data.size()][4];
				Constants.astrListTitleVideoTemp = new String[program_data.size()][4];
				Constants.astrProgramListVideoTemp = new ArrayList<String[][]>();
			} else {
				Constants.banner_Data = new String[program_data.size()][4];
			}

			int j = 0;
			for (j = 0; j < program_data.size(); j++) {
				if (iListType == Constants.PROGRAM_LIST) {
					// A record keeps its index j in whichever title array it goes to, which leaves
					// a null row at that index in the other array, so title rows stay aligned with
					// program_data. The item lists are appended instead, so once both track types
					// occur their positions no longer match j.
					if (getValueofRecord(program_data.get(j), "tracktype").equalsIgnoreCase("video")) {
						Constants.astrListTitleVideoTemp[j][Constants.LIST_TITLE] = getValueofRecord(program_data.get(j), "title");
						Constants.astrListTitleVideoTemp[j][Constants.LIST_ITEM_TYPE] = getValueofRecord(program_data.get(j), "itemtype");
						Constants.astrListTitleVideoTemp[j][Constants.LIST_ID] = getValueofRecord(program_data.get(j), "programid");
						Constants.astrListTitleVideoTemp[j][Constants.LIST_TRACK_TYPE] = getValueofRecord(program_data.get(j), "tracktype");
						
						Constants.astrProgramListVideoTemp.add(getListItems(Constants.astrListTitleVideoTemp[j][Constants.LIST_ITEM_TYPE], getValueofRecord(program_data.get(j), "programid"), context));				
					} else {
						Constants.astrListTitleTemp[j][Constants.LIST_TITLE] = getValueofRecord(program_data.get(j), "title");
						Constants.astrListTitleTemp[j][Constants.LIST_ITEM_TYPE] = getValueofRecord(program_data.get(j), "itemtype");
						Constants.astrListTitleTemp[j][Constants.LIST_ID] = getValueofRecord(program_data.get(j), "programid");
						Constants.astrListTitleTemp[j][Constants.LIST_TRACK_TYPE] = getValueofRecord(program_data.get(j), "tracktype");
						
						Constants.astrProgramListSongTemp.add(getListItems(Constants.astrListTitleTemp[j][Constants.LIST_ITEM_TYPE], getValueofRecord(program_data.get(j), "programid"), context));
					}
				} else {
					Constants.banner_Data[j][Constants.LIST_TITLE] = getValueofRecord(program_data.get(j), "title");
					Constants.banner_Data[j][Constants.LIST_ITEM_TYPE] = getValueofRecord(program_data.get(j), "itemtype");
					Constants.banner_Data[j][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(program_data.get(j), "imageuri"));
					// Column 3 holds the program id; banner rows carry no track type.
					Constants.banner_Data[j][3] = getValueofRecord(program_data.get(j), "programid");
					context.sendBroadcast(new Intent("DOWNLOAD_IMAGE_top_ganesh_songs")
							.putExtra("strPassedFileName", new String[] { Constants.banner_Data[j][Constants.IMAGE_URI], "banner" }));
				}
			}

			if (iListType == Constants.PROGRAM_LIST) {
				// This uses the length of astrListTitle, which this method creates only when it
				// was null or empty. That is program_data.size() on a first call and the earlier
				// length otherwise.
				MainActivity.iNoOfLists = Constants.astrListTitle.length;
			}

			DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);
			Dao<ProgrammedListTable, Integer> programDAO = db
					.getProgrammedListTabaleDao();

			for (j = 0; j < program_data.size(); j++) {
				ProgrammedListTable objTable = new ProgrammedListTable();
				List<ProgrammedListTable> temp = null;
				try {
					temp = programDAO.queryForEq("list_id",
							getValueofRecord(program_data.get(j), "programid"));
				} catch (SQLException e) {
					e.printStackTrace();
				}
				if (temp != null && temp.size() > 0) {
					objTable = temp.get(0);
				}

				objTable.set_listid(getValueofRecord(program_data.get(j),
						"programid"));
				objTable.setList_type(getValueofRecord(program_data.get(j), "programtype"));
				// sequenceNo must be numeric. This parse lies outside any try, so a bad value
				// throws NumberFormatException out of the method and leaves later records unsaved.
				objTable.setSequence_number(Integer.parseInt(getValueofRecord(program_data.get(j), "sequenceNo")));
				objTable.setItem_type(getValueofRecord(program_data.get(j), "itemtype"));
				objTable.setTitle(getValueofRecord(program_data.get(j), "title"));
				objTable.set_tracktype(getValueofRecord(program_data.get(j), "tracktype"));
				
				// Banner rows take their URI from imageuri, while program lists take imageuri1 and
				// also store it as the banner thumbnail.
				if (iListType == Constants.BANNER_LIST) {
					objTable.setUri(getFormedImageUri(getValueofRecord(program_data.get(j), "imageuri")));
				} else {
					objTable.setUri(getFormedImageUri(getValueofRecord(program_data.get(j), "imageuri1")));
					objTable.setBanner_thumbnail(getFormedImageUri(getValueofRecord(program_data.get(j), "imageuri1")));
				}
				
				try {
					programDAO.createOrUpdate(objTable);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	/**
	 * This function builds the full image url from its uri
	 * @param imageUri
	 * @return formed String 
	 */
	private String getFormedImageUri(String imageUri){
		// Builds a full URL from a stored path. Null or the single-space absent marker gives " ".
		// Otherwise the part after the first "/", up to and including the .jpeg or .jpg extension,
		// is appended to Constants.strBaseUrl. Example: /content/img/a.jpg[h:100;w:100] becomes
		// strBaseUrl + content/img/a.jpg, dropping the size suffix. Paths with neither extension
		// are appended whole.
		String formedImageUri = " ";
		if(imageUri==null||imageUri.equalsIgnoreCase(" ")){
			return formedImageUri;
		}else{
			if(imageUri.contains(".jpeg")){
				imageUri = imageUri.substring(imageUri.indexOf("/")+1, imageUri.indexOf(".jpeg")+5);
			}else if(imageUri.contains(".jpg")){
				imageUri = imageUri.substring(imageUri.indexOf("/")+1, imageUri.indexOf(".jpg")+4);
			}
			formedImageUri = Constants.strBaseUrl+imageUri;
			return formedImageUri;
		}
	}
	
	/**
	 * Picks the gateway request by item type (song GPT, album GPAL, artist GPAR, wallpaper GWALL)
	 * and sends it in plain form with the program id as m::p3. The records then go to the matching
	 * parser, which also stores them. The type comparison ignores case; any other type leaves the
	 * URL empty and no parser runs, so null comes back.
	 */
	public String[][] getListItems(String strItemType, String strProgramId,
			Context context) {
		String strProgramIdUrl = "";
		if (strItemType.equalsIgnoreCase("song")) {
			strProgramIdUrl = "http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=GPT&m::p3="
					+ strProgramId;
		} else if (strItemType.equalsIgnoreCase("album")) {
			strProgramIdUrl = "http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=GPAL&m::p3="
					+ strProgramId;
		} else if (strItemType.equalsIgnoreCase("artist")) {
			strProgramIdUrl = "http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=GPAR&m::p3="
					+ strProgramId;
		}  else if (strItemType.equalsIgnoreCase("wallpaper")) {
			strProgramIdUrl = "http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=GWALL&m::p3="
					+ strProgramId;
		}

		ArrayList<String[][]> strResponse = getPlainRecord(strProgramIdUrl,
				context);
		String[][] strdata = null;
		// Null covers both an offline device and a reply without the "##" header.
		if (strResponse == null)
			return strdata;
		if (strItemType.equalsIgnoreCase("song")) {
			strdata = parseSongList(strResponse, context);
		} else if (strItemType.equalsIgnoreCase("album")) {
			strdata = parseAlbumList(strResponse, context);
		} else if (strItemType.equalsIgnoreCase("artist")) {
			strdata = parseArtistList(strResponse, context);
		} else if (strItemType.equalsIgnoreCase("wallpaper")) {
			strdata = saveWallpaperList(strResponse, context);
		}

		return strdata;
	}

	/**
	 * Song items are saved under the category progrma_list, which sends saveSongs down its
	 * program-list lookup path rather than the album path.
	 */
	private String[][] parseSongList(ArrayList<String[][]> response,
			Context context) {
		String[][] parsedData = null;
		if (response != null) {
			parsedData = saveSongs(response, "progrma_list", context);
		}
		return parsedData;
	}

	/**
	 * Returns a six-column row per album with the formed image URL and broadcasts a thumbnail
	 * download for each. The records are also passed to saveAlbum for storage.
	 */
	private String[][] parseAlbumList(ArrayList<String[][]> response,
			Context context) {
		String[][] m_parsedData = null;
		if (response != null) {
			m_parsedData = new String[response.size()][6];
		}
		for (int i = 0; i < response.size(); i++) {
			m_parsedData[i][Constants.ALBUM_TITLE] = getValueofRecord(
					response.get(i), "displaytitle");
			m_parsedData[i][Constants.ARTIST_NAME] = getValueofRecord(
					response.get(i), "primaryartist");
			
			m_parsedData[i][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(
					response.get(i), "imageuri1"));
			
			m_parsedData[i][Constants.ALBUM_ID] = getValueofRecord(
					response.get(i), "albumid");
			
			m_parsedData[i][Constants.ALBUM_LBLCLNCODE] = getValueofRecord(
					response.get(i), "grid");
			
			//for download Image
			String[] asPassedFileName = new String[2];
			asPassedFileName[0] = m_parsedData[i][Constants.IMAGE_URI]
					.replace("/content", "/content/thumbnail");
			asPassedFileName[1] = "thumbnail";

			Intent downloadImageIntent = new Intent();
			downloadImageIntent.putExtra("strPassedFileName",
					asPassedFileName);
			downloadImageIntent
					.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
			context.sendBroadcast(downloadImageIntent);
			saveAlbum(response, context);
		}
		return m_parsedData;
	}

	/**
	 * Upserts each album keyed by open_id, which is set from grid, and returns an eight-column
	 * array whose five Constants album columns are filled. The raw imageuri1 text is stored, not a
	 * formed URL. item_count is the number of records in the whole reply, so it is the same for
	 * every album.
	 */
	public String[][] saveAlbum(ArrayList<String[][]> albumData,
			Context context) {

		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);
		Dao<AlbumTable, Integer> aDAO = db.getAlbumTabaleDao();
		String[][] strAlbumData = new String[albumData.size()][8];
		for (int i = 0; i < albumData.size(); i++) {
			AlbumTable album = null;
			try {

				List<AlbumTable> list = aDAO.queryForEq("open_id",
						getValueofRecord(albumData.get(i), "grid"));
				if ((list.size() > 0))
					album = list.get(0);
				else
					album = new AlbumTable();

				album.setAlbumId(getValueofRecord(albumData.get(i), "albumid"));
				album.setImage_uri(getValueofRecord(albumData.get(i),
						"imageuri1"));
				album.setTitle(getValueofRecord(albumData.get(i), "displaytitle"));
				album.setPrimary_artist(getValueofRecord(albumData.get(i),
						"primaryartist"));
				album.setLabel_collection_code(getValueofRecord(albumData.get(i), "grid"));
				album.setItem_count("" + albumData.size());
				album.setAlbum_open_id(getValueofRecord(albumData.get(i), "grid"));
				album.setProgramListID(getValueofRecord(albumData.get(i), "programid"));
				strAlbumData[i][Constants.ALBUM_TITLE] = album.getTitle();
				strAlbumData[i][Constants.ARTIST_NAME] = album.getPrimary_artist();
				strAlbumData[i][Constants.IMAGE_URI] = album.getImage_uri();
				strAlbumData[i][Constants.ALBUM_ID] = album.getAlbumId();
				strAlbumData[i][Constants.ALBUM_LBLCLNCODE] = album.getLabel_collection_code();
				aDAO.createOrUpdate(album);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return strAlbumData;
	}

	/**
	 * Builds a six-column row per artist and upserts ArtistTable keyed by artistid. The returned
	 * image prefers imageuri and falls back to artist_imageuri when imageuri is the single-space
	 * absent marker; the stored row takes artist_imageuri either way. Column 1 and the open id
	 * column are empty strings. An exception outside the inner try ends the loop, and the rows
	 * filled so far are returned.
	 */
	public String[][] saveArtist(ArrayList<String[][]> artistdata,
			Context context) {
		String[][] parseData = null;
		if (artistdata != null) {
			String[][] m_parsedData = new String[artistdata.size()][6];

			try {
				ArtistTable artistTable = null;
				DataBaseHelper db = DataBaseHelper
						.getSingleTonDatabase(context);
				Dao<ArtistTable, Integer> artistDao = db.getArtistTabaleDao();

				for (int i = 0; i < artistdata.size(); i++) {
					artistTable = null;
					m_parsedData[i][Constants.ARTIST_TITLE] = getValueofRecord(
							artistdata.get(i), "artistname");
					m_parsedData[i][1] = "";
					
					if (getValueofRecord(artistdata.get(i), "imageuri").equalsIgnoreCase(" ")) {
						m_parsedData[i][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(artistdata.get(i), "artist_imageuri"));
					} else {
						m_parsedData[i][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(artistdata.get(i), "imageuri"));
					}
					
					m_parsedData[i][Constants.ARTIST_OPENID] = "";
					m_parsedData[i][Constants.ARTIST_ID] = getValueofRecord(artistdata.get(i), "artistid");
					// An existing row is reused, so fields not set here keep their stored values.
					List<ArtistTable> list = artistDao.queryForEq("artistid", getValueofRecord(artistdata.get(i), "artistid"));
					if (list != null && list.size() > 0) {
						artistTable = list.get(0);
					}

					if (artistTable == null)
						artistTable = new ArtistTable();

					artistTable.setProgramListID(getValueofRecord(artistdata.get(i), "programid")); 
					artistTable.setId(getValueofRecord(artistdata.get(i), "artistid"));
					artistTable.setName(getValueofRecord(artistdata.get(i), "artistname"));
					artistTable.setImage_uri(getValueofRecord(artistdata.get(i), "artist_imageuri"));
					artistTable.setOpen_id(getValueofRecord(artistdata.get(i), "artistid"));
					artistTable.setRole("");

					String[] asPassedFileName = new String[2];
					asPassedFileName[0] = m_parsedData[i][Constants.IMAGE_URI]
							.replace("/content", "/content/thumbnail");
					asPassedFileName[1] = "thumbnail";

					Intent downloadImageIntent = new Intent();
					downloadImageIntent.putExtra("strPassedFileName",
							asPassedFileName);
					downloadImageIntent
							.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
					context.sendBroadcast(downloadImageIntent);

					try {
						artistDao.createOrUpdate(artistTable);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			parseData = m_parsedData;
		}
		return parseData;
	}

	/**
	 * Same steps as saveArtist, except that both the fallback image and the stored image come from
	 * itemxprogram_imageuri. Null input returns null.
	 */
	private String[][] parseArtistList(ArrayList<String[][]> response,
			Context context) {
		String[][] m_parsedData = null;
		if (response != null) {
			m_parsedData = new String[response.size()][6];
			try {
				ArtistTable artistTable = null;
				DataBaseHelper db = DataBaseHelper
				.getSingleTonDatabase(context);
				Dao<ArtistTable, Integer> artistDao = db
						.getArtistTabaleDao();
				for (int i = 0; i < response.size(); i++) {
					artistTable = null;
					m_parsedData[i][Constants.ARTIST_TITLE] = getValueofRecord(
							response.get(i), "artistname");
					m_parsedData[i][1] = "";
					
					if (getValueofRecord(response.get(i), "imageuri").equalsIgnoreCase(" ")) {
						m_parsedData[i][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(response.get(i), "itemxprogram_imageuri"));
					} else {
						m_parsedData[i][Constants.IMAGE_URI] = getFormedImageUri(getValueofRecord(response.get(i), "imageuri"));
					}
					
					m_parsedData[i][Constants.ARTIST_OPENID] = "";
					m_parsedData[i][Constants.ARTIST_ID] = getValueofRecord(response.get(i), "artistid");
					List<ArtistTable> list = artistDao.queryForEq("artistid", getValueofRecord(response.get(i), "artistid"));
					if (list != null && list.size() > 0) {
						artistTable = list.get(0);
					}
					if (artistTable == null)
						artistTable = new ArtistTable();
					
					artistTable.setProgramListID(getValueofRecord(response.get(i), "programid")); 
					artistTable.setId(getValueofRecord(response.get(i), "artistid"));
					artistTable.setName(getValueofRecord(response.get(i), "artistname"));
					artistTable.setImage_uri(getValueofRecord(response.get(i), "itemxprogram_imageuri"));
					artistTable.setOpen_id(getValueofRecord(response.get(i), "artistid"));
					artistTable.setRole("");
					String[] asPassedFileName = new String[2];
					asPassedFileName[0] = m_parsedData[i][Constants.IMAGE_URI].replace("/content", "/content/thumbnail");
					asPassedFileName[1] = "thumbnail";

					Intent downloadImageIntent = new Intent();
					downloadImageIntent.putExtra("strPassedFileName",
							asPassedFileName);
					downloadImageIntent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
					context.sendBroadcast(downloadImageIntent);

					try {
						artistDao.createOrUpdate(artistTable);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return m_parsedData;
	}

	/**
	 * Scans the rows for the first key equal to strKey, ignoring case, and returns its value. A
	 * null value is replaced in the record itself by a single space, and a missing key also yields
	 * a single space, so callers test for " " to mean absent. The literal text null from
	 * parseResponseRecord comes back unchanged. Example: looking up TITLE in [[title,Om]] returns
	 * Om.
	 */
	public String getValueofRecord(String[][] strData, String strKey) {
		for (int i = 0; i < strData.length; i++) {
			if (strData[i][0].equalsIgnoreCase(strKey)) {
				if (strData[i][1] == null)
					strData[i][1] = " ";
				return strData[i][1];
			}
		}

		return " ";
	}

	/**
	 * Compares the installed versionName with each record's version, ignoring case. Any difference
	 * marks an update as available. When CommonMethods.CheckForceUpgrade also agrees, it flags a
	 * forced update and calls CommonMethods.UpdateApp with strBaseUrl plus apkName. An exception,
	 * such as the package not being found, clears isAppUpdateAvailble, and matching versions leave
	 * the flags untouched.
	 */
	public void setAppVersion(ArrayList<String[][]> aProdData, Context context) 
	{
		if(aProdData!=null)
		{
			for(int i=0;i<aProdData.size();i++)
			{
				String strAppVersion;
				try 
				{
					strAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
					String strAppVersionServer = getValueofRecord(aProdData.get(i), "version");
					if (!strAppVersion.equalsIgnoreCase(getValueofRecord(aProdData.get(i), "version")))
					{
						if (CommonMethods.CheckForceUpgrade(strAppVersion, strAppVersionServer)) 
						{
							Constants.isForceAppUpdateAvailble = true;
							Constants.forceUpradeChecking = false;
							String apkURL = Constants.strBaseUrl+ Constants.apkName;
							CommonMethods.UpdateApp(apkURL, context);
						}
						Constants.forceUpradeChecking = false;
						Constants.isAppUpdateAvailble = true;
					}
				}
				catch(Exception ex)
				{
					Constants.isAppUpdateAvailble = false;
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true when any record's active field equals "1". Each such record starts a
	 * FlurryAgent session on MainSplash.context and logs User_Login. Null input gives false.
	 */
	public boolean validateUser(ArrayList<String[][]> aProdData) {
		boolean bReturn = false;
		if (aProdData != null) {
			// now processing for every list
			for (int i = 0; i < aProdData.size(); i++) {
				String status = getValueofRecord(aProdData.get(i), "active");
				if (status.equalsIgnoreCase("1"))
				{
					bReturn = true;
					FlurryAgent.onStartSession(MainSplash.context, "YOUR_FLURRY_API_KEY");
					FlurryAgent.logEvent("User_Login");
				}
			}
			return bReturn;
		}
		return bReturn;
	}

	/**
	 * Accepts the login when a record's Password, decoded by CommonMethods.getDeCryptedPassword,
	 * and its EmailID both equal the supplied values, ignoring case. On each match the FirstName
	 * is committed to Constants.sharedPreferences, which must be initialised, and SaveLoginDetails
	 * runs for the whole reply.
	 */
	public boolean validateUserPassword(ArrayList<String[][]> aProdData,
			String userPass, String email) {
		boolean bReturn = false;
		if (aProdData != null) {
			// now processing for every list
			for (int i = 0; i < aProdData.size(); i++) {
				String storedPassword = getValueofRecord(aProdData.get(i), "Password");
				String email_id = getValueofRecord(aProdData.get(i), "EmailID");
				if (CommonMethods.getDeCryptedPassword(storedPassword).equalsIgnoreCase(userPass) && email_id.equalsIgnoreCase(email)) {
					// store first name
					SharedPreferences.Editor loginDetails = Constants.sharedPreferences.edit();
					loginDetails.putString("first_name",
							getValueofRecord(aProdData.get(i), "FirstName"));
					loginDetails.commit();
					SaveLoginDetails(MainActivity.cContext, aProdData);
					bReturn = true;
				}
			}
			return bReturn;
		}
		return bReturn;
	}

	/**
	 * Inserts a LoginTable row for each record whose EmailID is not yet stored. It also commits
	 * that email and the Password, in the encoded form received from the server, to shared
	 * preferences. The database comes from MainActivity.cContext, so that static must be set.
	 */
	private void SaveLoginDetails(Context context,ArrayList<String[][]> aProdData) {
		DataBaseHelper dataBaseHelper = DataBaseHelper.getSingleTonDatabase(MainActivity.cContext);
		for(int i=0;i<aProdData.size();i++){
		LoginTable loginTable = new LoginTable();
		Dao<LoginTable, Integer> LoginDao =dataBaseHelper.getLoginTabaleDao();
		try{
			List<LoginTable> list = LoginDao.queryForEq("emailid",getValueofRecord(aProdData.get(i), "EmailID"));
			// Only the no-match case writes, so an existing login row is not updated here.
			if(list.size()==0){
				loginTable.setFirstName(getValueofRecord(aProdData.get(i), "FirstName"));
				loginTable.setLastName(getValueofRecord(aProdData.get(i), "LastName"));
				loginTable.setmobileno(getValueofRecord(aProdData.get(i), "PhoneNo"));
				loginTable.setPassword(getValueofRecord(aProdData.get(i), "Password"));
				loginTable.setcountry(getValueofRecord(aProdData.get(i), "Country"));
				loginTable.setdob(getValueofRecord(aProdData.get(i), "DateOfBirth"));
				loginTable.setemail(getValueofRecord(aProdData.get(i), "EmailID"));
				LoginDao.create(loginTable);
				SharedPreferences.Editor loginDetails = Constants.sharedPreferences.edit();
				loginDetails.putString("emailid",loginTable.getEmail());
				loginDetails.putString("password", loginTable.getPassword());
				loginDetails.commit();
			}
			}catch(SQLException e)
		    {
		    	e.printStackTrace();
		    }
		}
	}

	
	/**
	 * Upserts one SongTable row per record and returns a thirteen-column row for each at the
	 * Constants song indices. It then deletes rows of that program list whose track ids the reply
	 * no longer holds. Album songs are matched on tracks_trackid; other categories are matched on
	 * programid plus trackid through a raw query. A record that throws is logged and its row may
	 * stay incomplete while the loop goes on.
	 */
	public String[][] saveSongs(ArrayList<String[][]> songdata, String category, Context context) {
		String[][] parseData = null;
		int m_parsedData_L = 13;
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);

		if (songdata != null) {
			Dao<SongTable, Integer> songDao = db.getSongTableDao();
			tempSongDao = songDao;
			tempCategory = category;
			String[][] m_parsedData = new String[songdata.size()][m_parsedData_L];
			List<SongTable> list = null;

			for (int i = 0; i < songdata.size(); i++) {
				try {
					String[][] songInfo = songdata.get(i);

					if (category.equalsIgnoreCase("album")) {
						list = songDao.queryForEq("trackId", getValueofRecord( songdata.get(i), "tracks_trackid"));
					} else {
						String query = "select _id from SongTable where programmed_list_id = ? and trackId = ?";
						GenericRawResults<String[]> rawResults = songDao.queryRaw(query,
								getValueofRecord(songInfo, "programid"), getValueofRecord(songInfo, "trackid"));
						List<String[]> resul = rawResults.getResults();
						if (resul.size() != 0) {
							// The raw query returns the _id as text, and its first hit is then
							// loaded as a SongTable object.
							list = songDao.queryForEq("_id", resul.get(0)[0]);
						}
					}

					SongTable song = null;
					if (list != null && list.size() > 0) {
						song = list.get(0);
					} else {
						// A new song gets its track id from tracks_trackid for albums and from
						// trackid otherwise; a matched song keeps its stored one.
						song = new SongTable();
						if (category.equalsIgnoreCase("album")) {
							song.setTrackid(getValueofRecord(songdata.get(i),"tracks_trackid"));
						} else {
							song.setTrackid(getValueofRecord(songdata.get(i),"trackid"));
						}
					}

					song.setArtistName(getValueofRecord(
							songdata.get(i), "primaryartist"));
					song.setCategory(category);
					song.setDuration(getValueofRecord(
							songdata.get(i), "duration"));
					song.setFromBannerApi(true);
					// keep the stored youtube uri when the server sends "null"
					if(song.getYouTube_uri()==null || !getValueofRecord(songdata.get(i),"youtubeuri").equalsIgnoreCase("null")){
						// When nothing is stored yet, even the text null is written.
						song.setYouTube_uri(getValueofRecord(
								songdata.get(i), "youtubeuri"));
					}
					
					if(getValueofRecord(songdata.get(i), "displaytitle").contains("Saanson")){
						Log.e("a", "a");
					}

					// Every sync resets the player-queue, favourite and alpha flags and the three
					// source flags, including on an existing row.
					song.setInPlayerQ(false);
					song.setIs_favourite(false);

					song.setSongTitle(getValueofRecord(songInfo, "displaytitle"));
					
					song.setAlpha(false);

					song.setFromAlbumDetailsApi(false);
					song.setFromDiscoverApi(false);
					song.setFromLangApi(false);
					
					song.setProgrammedListTable(getValueofRecord(songInfo, "programid"));
					song.setPromotionalTitle(getValueofRecord(songInfo, "promotitle"));
					// The service id and in-app secret come from Constants, not from the reply.
					song.setServiceId(Constants.fortumoserviceId);
					song.setInAppSecretId(Constants.fortumoinAppSecret);
					song.setSeqNo(getValueofRecord(songInfo, "sequenceNo"));

					if (category.equalsIgnoreCase("album")) {
						// for album table
						List<AlbumTable> albumList;
						AlbumTable album = new AlbumTable();
						Dao<AlbumTable, Integer> aDAO = db.getAlbumTabaleDao();
						// The song links to an album only if one with this albumid is already
						// stored; otherwise the album reference is cleared. On a hit, the repeated
						// query loads the album object.
						albumList = aDAO.queryForEq("albmId", getValueofRecord(songdata.get(i), "albumid"));
						if (albumList != null && albumList.size() > 0)
						{// album already in database
							album = aDAO.queryForEq("albmId",getValueofRecord(songdata.get(i), "albumid")).get(0);
							song.setTrackid(getValueofRecord(songdata.get(i),"tracks_trackid"));
							song.setAlbum(album);
						}
						else 
						{
							song.setAlbum(null);
						}
					}

					// Images are set only when both URIs contain .jp. getImageUriAsPerSizes orders
					// them smaller first, so IMAGE_URI gets the smaller formed URL and IMAGE_URI2
					// the larger. Otherwise those columns stay null and the stored image URIs keep
					// their old values.
					if (getValueofRecord(songInfo, "imageuri1").contains(".jp") && 
						getValueofRecord(songInfo, "imageuri2").contains(".jp")) {
						String[] imageUri = getImageUriAsPerSizes(getValueofRecord(songdata.get(i), "imageuri1"), getValueofRecord(songdata.get(i), "imageuri2"));
						m_parsedData[i][Constants.IMAGE_URI] = getFormedImageUri(imageUri[0]);
						m_parsedData[i][Constants.IMAGE_URI2] = getFormedImageUri(imageUri[1]);
						song.setImage_uri(m_parsedData[i][Constants.IMAGE_URI]);
						song.setPanelImage_uri(m_parsedData[i][Constants.IMAGE_URI2]);
						
						
						// for thumbnails downloads
						String[] asPassedFileName = new String[2];
						// The thumbnail request maps /content to /times/thumbnail, and the same
						// intent and array are then reused for the larger image.
						asPassedFileName[0] = m_parsedData[i][Constants.IMAGE_URI].replace("/content", "/times/thumbnail");
						asPassedFileName[1] = "thumbnail";
						Intent downloadImageIntent = new Intent();
						downloadImageIntent.putExtra("strPassedFileName", asPassedFileName);
						downloadImageIntent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
						context.sendBroadcast(downloadImageIntent);

						// for background image
						asPassedFileName[0] = m_parsedData[i][Constants.IMAGE_URI2];
						asPassedFileName[1] = "thumbnail";
						downloadImageIntent.putExtra("strPassedFileName", asPassedFileName);
						downloadImageIntent.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
						context.sendBroadcast(downloadImageIntent);
					}

					String strSongUri = getValueofRecord(songInfo, "trackiduri");
					// The song URL keeps only the file name after the last "/" of trackiduri. With
					// a trackiduri of /audio/x/abc.mp3 and STREAM_QALITY 64 it becomes strBaseUrl
					// + 64K/abc.mp3. A missing trackiduri is " ", and its file name is that same
					// space.
					String FileNm = strSongUri.substring(
							strSongUri.lastIndexOf("/") + 1, strSongUri.length());
					m_parsedData[i][Constants.SONG_TITILE] = song.getSongTitle();
					m_parsedData[i][Constants.ARTIST_NAME] = song.getArtistName();
					m_parsedData[i][Constants.SONG_URI] = Constants.strBaseUrl + Constants.STREAM_QALITY + "K/" + FileNm;
					m_parsedData[i][Constants.SONG_DURATION] = song.getDuration();
					m_parsedData[i][Constants.YOUTTUBE_URI] = song.getYouTube_uri();
					m_parsedData[i][Constants.PROMOTIONAL_TITLE] = song.getPromotionalTitle();
					m_parsedData[i][Constants.TRACK_ID] = song.getTrackid();
					m_parsedData[i][Constants.SERVICE_ID] = Constants.fortumoserviceId;
					m_parsedData[i][Constants.INAPP_SECRET] = Constants.fortumoinAppSecret;
					m_parsedData[i][Constants.PROGRAMID] = getValueofRecord(songInfo, "programid");
					m_parsedData[i][Constants.SEQUENCE_NO] = song.getSeqNo();
					song.setSong_url(m_parsedData[i][Constants.SONG_URI]);

					songDao.createOrUpdate(song);
					
					// list lives outside the loop, and the raw-query path only reassigns it on a
					// hit. Clearing it keeps this song from being matched again for the next
					// record.
					if (list != null) {
						list.clear();
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
			// Deletes stored songs of the program list that are absent from this reply. The
			// arguments are each record's trackid, then -1 so the IN list is never empty, then the
			// last record's program id for the final ?. Example: tracks t1 and t2 of program P
			// bind NOT IN (?,?,?) to t1, t2 and -1, and programmed_list_id to P.
			List<String> trackArgs = new ArrayList<String>();
			String strTrackId= "";
			String strProgramId = "";
			
			Iterator<String[][]> excludeIterator = songdata.iterator();
			while (excludeIterator.hasNext()) {
				String[][] strSongs = excludeIterator.next();
				 strProgramId = getValueofRecord(strSongs, "programid");
				 strTrackId = getValueofRecord(strSongs, "trackid");
				trackArgs.add(strTrackId);
			}
			trackArgs.add("-1");
			// trackCount is taken before the program id is added, so it counts only the IN
			// placeholders.
			int trackCount = trackArgs.size();
			trackArgs.add(strProgramId);

			try {
				songDao.executeRaw("DELETE FROM SongTable where trackId not in ("+ placeholders(trackCount) + ") and programmed_list_id=?",
						trackArgs.toArray(new String[trackArgs.size()]));
			} catch (Exception e) {
				e.printStackTrace();
			}

			parseData = m_parsedData;
		}

		return parseData;
	}

	/**
	 * Returns count question marks joined by commas: 3 gives ?,?,? and 0 gives the empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}
	
	/**
	 * Reads the height and width from the bracketed suffix of two image URIs and returns the URIs
	 * ordered smaller first. The pair is swapped only when the first is larger in both height and
	 * width; ties or mixed sizes keep the given order. Example: a.jpg[h:500;w:500] and
	 * b.jpg[h:100;w:100] come back as b then a. The returned strings are the inputs unchanged,
	 * suffix included.
	 */
	public String[] getImageUriAsPerSizes(String imageUri1, String imageUri2) {
		String strImageSizeURI1;
		String strImageSizeURI2;
		
		// If either URI has .jpg, both are cut after "jpg[", so both need that extension and a
		// closing "]". For .jpeg the cut starts at "[", which ends up in the discarded key half
		// after the split on "=". Without either extension the whole strings are split.
		if (imageUri1.contains(".jpg") || imageUri2.contains(".jpg")) {
			strImageSizeURI1 = imageUri1.substring(imageUri1.indexOf("jpg")+4, imageUri1.lastIndexOf("]"));
			strImageSizeURI2 = imageUri2.substring(imageUri2.indexOf("jpg")+4, imageUri2.lastIndexOf("]"));
		} else if (imageUri1.contains(".jpeg") || imageUri2.contains(".jpeg")) {
			strImageSizeURI1 = imageUri1.substring(imageUri1.indexOf("jpeg")+4, imageUri1.lastIndexOf("]"));
			strImageSizeURI2 = imageUri2.substring(imageUri2.indexOf("jpeg")+4, imageUri2.lastIndexOf("]"));
		} else {
			strImageSizeURI1 = imageUri1;
			strImageSizeURI2 = imageUri2;
		}
		
		// Each suffix must hold at least two ";"-separated fields, height first and width second,
		// written h:N or h=N. The colon is turned into "=" so that one split serves both forms.
		String[] strImageURI1 = strImageSizeURI1.split(";");
		String[] strImageURI2 = strImageSizeURI2.split(";");
		
		if (strImageURI1[0].contains("h:")) {
			strImageURI1[0] = strImageURI1[0].replace(":", "=");
		}
		if (strImageURI1[1].contains("h:")) {
			strImageURI1[1] = strImageURI1[1].replace(":", "=");
		}
		if (strImageURI1[0].contains("w:")) {
			strImageURI1[0] = strImageURI1[0].replace(":", "=");
		}
		if (strImageURI1[1].contains("w:")) {
			strImageURI1[1] = strImageURI1[1].replace(":", "=");
		}
		
		if (strImageURI2[0].contains("h:")) {
			strImageURI2[0] = strImageURI2[0].replace(":", "=");
		}
		if (strImageURI2[1].contains("h:")) {
			strImageURI2[1] = strImageURI2[1].replace(":", "=");
		}
		if (strImageURI2[0].contains("w:")) {
			strImageURI2[0] = strImageURI2[0].replace(":", "=");
		}
		if (strImageURI2[1].contains("w:")) {
			strImageURI2[1] = strImageURI2[1].replace(":", "=");
		}
		
		
		String[] h1 = strImageURI1[0].split("=");
		String[] w1 = strImageURI1[1].split("=");
		
		String[] h2 = strImageURI2[0].split("=");
		String[] w2 = strImageURI2[1].split("=");
		
		// A non-numeric size throws NumberFormatException to the caller.
		int h1Int = Integer.parseInt(h1[1]);
		int w1Int = Integer.parseInt(w1[1]);
		
		int h2Int = Integer.parseInt(h2[1]);
		int w2Int = Integer.parseInt(w2[1]);
		
		
		String[] correctImageUri = new String[2];
		
		if (h1Int > h2Int && w1Int > w2Int) {
			correctImageUri[0] = imageUri2;
			correctImageUri[1] = imageUri1;
		} else {
			correctImageUri[0] = imageUri1;
			correctImageUri[1] = imageUri2;
		}
		
		return correctImageUri;
	}

	
	/***  SOLR SEARCH ***/
  
	public ArrayList<ArrayList<String[]>> getSearchRecord(String strURL, int Limit, Context mContext) {
		// Issues a GET to a search URL, reads the whole UTF-8 body in 5120-character chunks and
		// parses it with parseSearchReponse. Whitespace runs become %20 first. Timeouts and
		// refused connections broadcast Constants error alerts through CommonMethods. On any
		// failure the body stays empty, so the parse returns four null lists.
		ArrayList<ArrayList<String[]>> listList = null;

		strURL = strURL.replaceAll("\\s+", "%20");
		System.out.println("SOLR Query " + strURL);

		String strResponse = "";
		try {
			URL connectionURL = new URL(strURL);
			HttpURLConnection urlConnection = (HttpURLConnection) connectionURL
					.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("GET");
			// Only the read timeout is set here, at 10 000 ms.
			urlConnection.setReadTimeout(10000);
			urlConnection.connect();
			InputStreamReader isr = new InputStreamReader(urlConnection
					.getInputStream(), "UTF-8");
			char[] charArray = new char[5120];
			StringBuffer buffer = new StringBuffer();
			while (true) {
				int len = isr.read(charArray, 0, charArray.length);
				if (len != -1) {
					// Arrays.copyOf trims the buffer to the characters actually read, so a short
					// final read appends no stale characters.
					buffer.append(Arrays.copyOf(charArray, len));
				} else
					break;
			}
			strResponse = buffer.toString();
			System.out.println(strResponse);
			isr.close();
			urlConnection.disconnect();
		} catch (ConnectTimeoutException conTO) {
			CommonMethods.BroadCastErrorAlert(mContext,Constants.ERR_TIMEOUT);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			CommonMethods.BroadCastErrorAlert(mContext,Constants.ERR_TIMEOUT);
		} catch (ConnectException e) {
			CommonMethods.BroadCastErrorAlert(mContext,Constants.ERR_SERVER);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listList = parseSearchReponse(strResponse, Limit);

		return listList;
	}

	public ArrayList<ArrayList<String[]>> parseSearchReponse(String strXMLResponse, int limit) {
		ArrayList<ArrayList<String[]>> listList = new ArrayList<ArrayList<String[]>>();
		String modifyReponse1 = strXMLResponse.replace("TRACKS","\"TRACKS\"").replace("},{ALBUM", ",\"ALBUM\"")
			.replace("},{ARTIST",",\"ARTIST\"").replace("},{PLAYLISTNAME",",\"PLAYLISTNAME\"")
			.replace("\\\"", "##").replace("\\u003d", ":")
			;
		ArrayList<String[]> arraylist = null;
		// running item number shared by all the lists
		int itemIndex = 0;
		// track list create here "TRACKS"
		try {
			// The four sections are parsed in the order tracks, albums, artists, playlists. Each
			// adds its list, or null if its parse throws before the list exists, so the result
			// always has four entries of eleven-slot arrays.
			JSONObject jsonOb = new JSONObject(modifyReponse1);
			JSONArray jsonArray = jsonOb.getJSONArray("TRACKS");
			arraylist = new ArrayList<String[]>(jsonArray.length());
			String artistNameRepeat[] = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject trackListItems = jsonArray.getJSONObject(i);
				
				String trackiduri = trackListItems.optString("trackiduri");
				// Tracks whose trackiduri is an .mp4, or that lack either image URI, are skipped
				// without taking an index number.
				if (trackiduri.contains(".mp4")) {
					continue;
				}
				
				// Track slots are 0 running index, 1 formaltitle, 2 artistname, 3 smaller image, 4
				// stream URL, 5 duration, 6 larger image, 7 empty and 8 trackid; slots 9 and 10
				// stay null.
				String aListValuesSearch[] = new String[11];
				aListValuesSearch[0] = "" + itemIndex;
				aListValuesSearch[2] = trackListItems.optString("artistname").replace("##", "\"");
				String fileNameOfSong = "";

				// for album image, we need imageUri1 to check and compare with second album image
				// check which is higher resolution
				String strTmpAlbumImage1 = "";
				String strTmpAlbumImage2 = "";
				if (!trackListItems.optString("imageuri1").equalsIgnoreCase("")
					&& !trackListItems.optString("imageuri2").equalsIgnoreCase("")
						) {
					strTmpAlbumImage1 = trackListItems.optString("imageuri1");
					strTmpAlbumImage2 = trackListItems.optString("imageuri2");
				} else {
					continue;
				}
				
				String[] strFinalImageUri = getImageUriAsPerSizes(strTmpAlbumImage1, strTmpAlbumImage2);
				aListValuesSearch[3] = getFormedImageUri(strFinalImageUri[0]);
				
				fileNameOfSong = trackListItems.optString("trackiduri");
				fileNameOfSong = fileNameOfSong.substring(
				fileNameOfSong.lastIndexOf("/") + 1,
						fileNameOfSong.length());
				aListValuesSearch[4] = Constants.strBaseUrl
						+ Constants.STREAM_QALITY + "K/" + fileNameOfSong;
				aListValuesSearch[5] = trackListItems.optString("duration");
				aListValuesSearch[6] = getFormedImageUri(strFinalImageUri[1]);
				aListValuesSearch[7] = "";
				aListValuesSearch[8] = trackListItems.optString("trackid");
				aListValuesSearch[1] = trackListItems.optString("formaltitle").replace("##", "\"");

				if (artistNameRepeat == null) {//first item added in list directly
					// The seen-names array is sized to the JSON array and filled at each item's
					// JSON position. A later title matching one already seen, ignoring case, is
					// dropped but still consumes an index number.
					artistNameRepeat = new String[jsonArray.length()];
					artistNameRepeat[i] = trackListItems.optString("formaltitle").replace("##", "\"");
					arraylist.add(aListValuesSearch);
				} else {//check named already added or not
					if (!CheckArtistisRepeat(artistNameRepeat,trackListItems.optString("formaltitle").replace("##", "\""))) {//if not added yet then add
						artistNameRepeat[i] = trackListItems.optString("formaltitle").replace("##", "\"");
						arraylist.add(aListValuesSearch);//added to list
					}
				}
				itemIndex++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listList.add(arraylist);

		// album list create here as "ALBUM"
		arraylist = null;
		try {
			JSONObject jsonOb = new JSONObject(modifyReponse1);
			JSONArray jsonArray = jsonOb.getJSONArray("ALBUM");
			arraylist = new ArrayList<String[]>(jsonArray.length());
			String artistNameRepeat[] = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject trackListItems = jsonArray.getJSONObject(i);
				String aListValuesSearch[] = new String[11];

				// Album slots are 1 displaytitle, 2 artistname, 3 formed imageuri1, 4 albumid, and
				// 5 to 7 grid. Index numbering continues from the tracks.
				aListValuesSearch[0] = "" + itemIndex;
				aListValuesSearch[2] = trackListItems.optString("artistname").replace("##", "\"");
				aListValuesSearch[3] = getFormedImageUri(trackListItems.optString("imageuri1"));
				aListValuesSearch[4] = trackListItems.optString("albumid");
				aListValuesSearch[5] = trackListItems.optString("grid");
				aListValuesSearch[6] = trackListItems.optString("grid");
				aListValuesSearch[7] = trackListItems.optString("grid");
				aListValuesSearch[1] = trackListItems.optString("displaytitle").replace("##", "\"");
				if (artistNameRepeat == null) {//first item added in list directly
					artistNameRepeat = new String[jsonArray.length()];
					artistNameRepeat[i] = trackListItems.optString("displaytitle").replace("##", "\"");
					arraylist.add(aListValuesSearch);
				} else {//check named already added or not
					if (!CheckArtistisRepeat(artistNameRepeat,trackListItems.optString("displaytitle").replace("##", "\""))) {//if not added yet then add
						artistNameRepeat[i] = trackListItems.optString("displaytitle").replace("##", "\"");
						arraylist.add(aListValuesSearch);//added to list
					}
				}
				itemIndex++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listList.add(arraylist);

		// artists list create here "ARTIST"
		arraylist = null;
		try {
			JSONObject jsonOb = new JSONObject(modifyReponse1);
			JSONArray jsonArray = jsonOb.getJSONArray("ARTIST");
			arraylist = new ArrayList<String[]>(jsonArray.length());

			String artistNameRepeat[] = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject trackListItems = jsonArray.getJSONObject(i);
				String aListValuesSearch[] = new String[11];

				// Artist slots are 1 artistname, 2 empty, 3 formed image, and 4 to 7 artistid.
				// Duplicates are judged by artist name.
				aListValuesSearch[0] = "" + itemIndex;

				aListValuesSearch[2] = "";
				aListValuesSearch[3] = getFormedImageUri(trackListItems.optString("imageuri1"));
				aListValuesSearch[4] = trackListItems.optString("artistid");
				aListValuesSearch[5] = trackListItems.optString("artistid");
				aListValuesSearch[6] = trackListItems.optString("artistid");
				aListValuesSearch[7] = trackListItems.optString("artistid");

				aListValuesSearch[1] = trackListItems.optString("artistname").replace("##", "\"");
				if (artistNameRepeat == null) {//first item added in list directly
					artistNameRepeat = new String[jsonArray.length()];
					artistNameRepeat[i] = trackListItems.optString("artistname").replace("##", "\"");
					arraylist.add(aListValuesSearch);
				} else {//check named already added or not
					if (!CheckArtistisRepeat(artistNameRepeat,trackListItems.optString("artistname").replace("##", "\""))) {//if not added yet then add
						artistNameRepeat[i] = trackListItems.optString("artistname").replace("##", "\"");
						arraylist.add(aListValuesSearch);//added to list
					}
				}
				itemIndex++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listList.add(arraylist);
		
		// playlist list create here "PLAYLISTNAME"
				arraylist = null;
				try {
					JSONObject jsonOb = new JSONObject(modifyReponse1);
					JSONArray jsonArray = jsonOb.getJSONArray("PLAYLISTNAME");
					arraylist = new ArrayList<String[]>(jsonArray.length());

					String artistNameRepeat[] = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject trackListItems = jsonArray.getJSONObject(i);
						String aListValuesSearch[] = new String[11];

						// Playlist slots differ from the other sections: 3 holds playlist_id, 4
						// holds the formed image, and 5 to 7 repeat the id.
						aListValuesSearch[0] = "" + itemIndex;

						aListValuesSearch[2] = "";
						aListValuesSearch[3] = trackListItems.optString("playlist_id");
						aListValuesSearch[4] = getFormedImageUri(trackListItems.optString("playlist_song_image"));
						aListValuesSearch[5] = trackListItems.optString("playlist_id");
						aListValuesSearch[6] = trackListItems.optString("playlist_id");
						aListValuesSearch[7] = trackListItems.optString("playlist_id");

						aListValuesSearch[1] = trackListItems.optString("playlist_name").replace("##", "\"");
						if (artistNameRepeat == null) {//first item added in list directly
							artistNameRepeat = new String[jsonArray.length()];
							artistNameRepeat[i] = trackListItems.optString("playlist_name").replace("##", "\"");
							arraylist.add(aListValuesSearch);
						} else {//check named already added or not
							if (!CheckPlaylistisRepeat(artistNameRepeat,trackListItems.optString("playlist_name").replace("##", "\""))) {//if not added yet then add
								artistNameRepeat[i] = trackListItems.optString("playlist_name").replace("##", "\"");
								arraylist.add(aListValuesSearch);//added to list
							}
						}
						itemIndex++;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		listList.add(arraylist);

		return listList;

	}

	/**
	 * Linear scan of the names recorded so far, skipping unfilled slots and comparing without
	 * case.
	 */
	private boolean CheckArtistisRepeat(String[] addedNames,
			String strArtistName) {
		for(int i=0; i<addedNames.length; i++){
			if (addedNames[i] == null)
				continue;
			else {
				if (addedNames[i].equalsIgnoreCase(strArtistName)) {
					return true;//already added
				}
			}
		}
		return false;
	}
	
	/**
	 * Same scan as CheckArtistisRepeat, applied to playlist names.
	 */
	private boolean CheckPlaylistisRepeat(String[] addedNames,
			String strArtistName) {
		for(int i=0; i<addedNames.length; i++){
			if (addedNames[i] == null)
				continue;
			else {
				if (addedNames[i].equalsIgnoreCase(strArtistName)) {
					return true;//already added
				}
			}
		}
		return false;
	}
	
	/**
	 * Stores each notification whose NotificationId is new and returns a fifteen-column array.
	 * Rows for records that were already stored, or that are null, stay null. The id is parsed as
	 * an int, so a non-numeric id throws NumberFormatException out of the method, because only
	 * SQLException is caught.
	 */
	public String[][] saveNotification(ArrayList<String[][]> responce,Context context) {
		String[][] parseData = null;
		if (responce != null) {
			String[][] m_parsedData = new String[responce.size()][15];
			for (int i = 0; i <= responce.size() - 1; i++) 
				{
				String[][] temp = responce.get(i);
				if (temp != null) 
				{
					DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);
					Dao<NotificationTable, Integer> notiDAO = db.getNotificationTableDao();
					try 
						{
							// A stored noti_id means the notification was seen before, so it is
							// neither returned nor rewritten.
							if (notiDAO.queryForEq("noti_id",getValueofRecord(responce.get(i),"NotificationId")).size() > 0)
								continue;
							else 
							{
								NotificationTable noti = new NotificationTable();
								m_parsedData[i][Constants.NOTI_ID] = getValueofRecord(responce.get(i), "NotificationId");
								m_parsedData[i][Constants.NOTI_ITEM_ID] = getValueofRecord(responce.get(i), "ItemId");
								m_parsedData[i][Constants.NOTI_ITEM_TYPE] = getValueofRecord(responce.get(i), "ItemType");
								m_parsedData[i][Constants.NOTI_TITLE] = getValueofRecord(responce.get(i),"NotificationTitle");
								m_parsedData[i][Constants.NOTI_DESCRIPTION] = getValueofRecord(responce.get(i), "NotificationDescription");
								m_parsedData[i][Constants.NOTI_IMG] = getValueofRecord(responce.get(i),"imageuri");
								
								noti.setNotificationTitle(m_parsedData[i][Constants.NOTI_TITLE]);
								noti.setNotificationDescription(m_parsedData[i][Constants.NOTI_DESCRIPTION]);
								noti.setNotificationItem_id(m_parsedData[i][Constants.NOTI_ITEM_ID]);
								noti.setNotificationItem_type(m_parsedData[i][Constants.NOTI_ITEM_TYPE]);
								noti.setNotificationid(Integer.parseInt(m_parsedData[i][Constants.NOTI_ID]));
								noti.setImageUri(m_parsedData[i][Constants.NOTI_IMG]);
								
								notiDAO.createOrUpdate(noti);
								}
						} catch (SQLException e) {
									e.printStackTrace();
									}
				}
			}
			parseData = m_parsedData;
		} else {
				parseData = null;
				}
		return parseData;
	}

	/**
	 * userDetails has the form "first,last" and must split into at least two parts. Returns true
	 * when a record's FirstName and LastName both match, ignoring case, and logs User_SignUp
	 * through FlurryAgent with MainActivity.cContext for each match.
	 */
	public boolean validateUserDetails(ArrayList<String[][]> aProdData,
			String userDetails) {
		boolean bReturn = false;
		if (aProdData != null) {
			String[] m_parsedData = userDetails.split(",");
			for (int i = 0; i < aProdData.size(); i++) {
				String name = getValueofRecord(aProdData.get(i), "FirstName");
				String LName = getValueofRecord(aProdData.get(i), "LastName");
				if (name.equalsIgnoreCase(m_parsedData[0]) && LName.equalsIgnoreCase(m_parsedData[1]))
				{
					bReturn = true;
					FlurryAgent.onStartSession(MainActivity.cContext, "YOUR_FLURRY_API_KEY");
					FlurryAgent.logEvent("User_SignUp");
				}

			}
			return bReturn;
		}
		return bReturn;
	}
	
	/**
	 * Turns ads on once a record's activedays reaches its adfreeperiod: 30 and 30 enable them, 29
	 * and 30 do not. It only ever sets bisAdEnabled to true. Both fields must be numeric, or
	 * NumberFormatException escapes.
	 */
	public void parseAdActivation(ArrayList<String[][]> strResponse) {
		if (strResponse != null) {
			for(int i=0;i<strResponse.size();i++)
			{
				int activeFrom = Integer.parseInt(getValueofRecord(strResponse.get(i), "activedays"));
				int activeDays = Integer.parseInt(getValueofRecord(strResponse.get(i), "adfreeperiod"));
				if (activeFrom >= activeDays)
				{
					//we have to activate the adds
					Constants.bisAdEnabled = true;
					FlurryAgent.onStartSession(MainSplash.context, "YOUR_FLURRY_API_KEY");
					FlurryAgent.logEvent("AdEnabled");
					Log.e("Enable Ad", "Free Period Over Activate Ad");
				}
			}
		}
	}
	
	/**
	 * Returns a fifteen-column row per record at the Constants crbt indices and upserts CrbtTable
	 * by the numeric id. It then deletes every stored CrbtTable row whose trackid is missing from
	 * this reply, across the whole table. Key lookups ignore case, so CRBT_IDEA for the row and
	 * CRBT_Idea for the table read the same field. An exception outside the inner try ends the
	 * loop, but the array is still returned.
	 */
	public String[][] saveCRBTList(ArrayList<String[][]> songdata, Context context) {
		String[][] parseData = null;
		int m_parsedData_L = 15;

		if (songdata != null) {
			String[][] m_parsedData = new String[songdata.size()][m_parsedData_L];
			try {
				DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);
				Dao<CrbtTable, Integer> crbDAO = db.getCrbtTableDao();
				List<CrbtTable> list = null;
				CrbtTable crbtTab = null;
				for (int i = 0; i < songdata.size(); i++) {
					list = crbDAO.queryForEq("trackid", getValueofRecord(songdata.get(i), "trackid"));

					try
					{
						list = crbDAO.queryForEq("trackid",getValueofRecord(songdata.get(i), "trackid"));
	
					} catch (SQLException e)
					{
						e.printStackTrace();
					}
					if (list != null && list.size() > 0) {
						crbtTab = crbDAO.queryForEq("trackid", getValueofRecord(songdata.get(i), "trackid")).get(0);
					}

					m_parsedData[i][Constants.crbt_ID] = getValueofRecord(songdata.get(i), "id");
					m_parsedData[i][Constants.crbt_TRACKID] = getValueofRecord(songdata.get(i), "trackid");
					m_parsedData[i][Constants.crbt_GRID] = getValueofRecord(songdata.get(i), "Grid");
					m_parsedData[i][Constants.crbt_ISRC] = getValueofRecord(songdata.get(i), "isrc");
					m_parsedData[i][Constants.crbt_AIRTEL] = getValueofRecord(songdata.get(i), "CRBT_Airtel");
					m_parsedData[i][Constants.crbt_VODAFONE] = getValueofRecord(songdata.get(i), "CRBT_Vodafone");
					m_parsedData[i][Constants.crbt_IDEA] = getValueofRecord(songdata.get(i), "CRBT_IDEA");
					m_parsedData[i][Constants.crbt_AIRCEL] = getValueofRecord(songdata.get(i), "CRBT_Aircel");
					m_parsedData[i][Constants.crbt_Docomo] = getValueofRecord(songdata.get(i), "CRBT_Docomo");
					m_parsedData[i][Constants.crbt_Reliance] = getValueofRecord(songdata.get(i), "CRBT_Reliance");
					m_parsedData[i][Constants.crbt_BSNL] = getValueofRecord(songdata.get(i), "CRBT_BSNL");
					m_parsedData[i][Constants.crbt_MTS] = getValueofRecord(songdata.get(i), "CRBT_MTS");
					m_parsedData[i][Constants.crbt_MTNL] = getValueofRecord(songdata.get(i), "CRBT_MTNL");
					m_parsedData[i][Constants.crbt_Uninor] = getValueofRecord(songdata.get(i), "CRBT_Uninor");
					m_parsedData[i][Constants.appID] = getValueofRecord(songdata.get(i), "appid");
					
					if (crbtTab == null)
						crbtTab = new CrbtTable();


					// id must be numeric; a bad value throws here, and the outer handler catches
					// it and ends the loop.
					crbtTab.setId(Integer.parseInt(getValueofRecord(songdata.get(i), "id")));
					crbtTab.settrackid(getValueofRecord(songdata.get(i), "trackid"));
					crbtTab.setGrid(getValueofRecord(songdata.get(i), "Grid"));
					crbtTab.setisrc(getValueofRecord(songdata.get(i), "isrc"));
					crbtTab.setCRBT_Airtel(getValueofRecord(songdata.get(i), "CRBT_Airtel"));
					crbtTab.setCRBT_Vodafone(getValueofRecord(songdata.get(i), "CRBT_Vodafone"));
					crbtTab.setCRBT_Idea(getValueofRecord(songdata.get(i), "CRBT_Idea"));
					crbtTab.setCRBT_Aircel(getValueofRecord(songdata.get(i), "CRBT_Aircel"));
					crbtTab.setCRBT_TataDocomo(getValueofRecord(songdata.get(i), "CRBT_Docomo"));
					crbtTab.setCRBT_Reliance(getValueofRecord(songdata.get(i), "CRBT_Reliance"));
					crbtTab.setCRBT_BSNL(getValueofRecord(songdata.get(i), "CRBT_BSNL"));
					crbtTab.setCRBT_MTS(getValueofRecord(songdata.get(i), "CRBT_MTS"));
					crbtTab.setCRBT_MTNL(getValueofRecord(songdata.get(i), "CRBT_MTNL"));
					crbtTab.setCRBT_Uninor(getValueofRecord(songdata.get(i), "CRBT_Uninor"));
					crbtTab.setappID(getValueofRecord(songdata.get(i), "appid"));

					try {
						// Same one-time Looper preparation as in saveWallpaperList.
						if (i == 0 && Looper.myLooper() == null)
							Looper.prepare();
						crbDAO.createOrUpdate(crbtTab);
					} catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				List<String> trackArgs = new ArrayList<String>();
				for (String[][] strSongs : songdata) {

					trackArgs.add(getValueofRecord(strSongs, "trackid"));
				}
				// -1 keeps the IN list non-empty even for an empty reply, where placeholders
				// receives 1.
				trackArgs.add("-1");

				try {
					crbDAO.executeRaw("DELETE FROM CrbtTable where trackid not in ("+ placeholders(trackArgs.size()) + ")",
							trackArgs.toArray(new String[trackArgs.size()]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			parseData = m_parsedData;
		}

		return parseData;
	}
	
	
	/**
	 * Works like saveSongs, with the same lookup, upsert and stale-row delete, but returns eleven
	 * columns. It builds the song URL as strBaseUrl plus the bare file name, without the quality
	 * folder. Unlike saveSongs, it leaves the favourite, queue and source flags of an existing row
	 * as they are. The returned YouTube and track id columns come straight from the record.
	 */
	public String[][] saveNotiData(ArrayList<String[][]> songdata, String category, Context context) {
		String[][] parseData = null;
		int m_parsedData_L = 11;
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(context);

		if (songdata != null) {
			Dao<SongTable, Integer> songDao = db.getSongTableDao();
			tempSongDao = songDao;
			tempCategory = category;
			String[][] m_parsedData = new String[songdata.size()][m_parsedData_L];
			List<SongTable> list = null;

			for (int i = 0; i < songdata.size(); i++) {
				try {
					if (category.equalsIgnoreCase("album")) {
						list = songDao.queryForEq("trackId", getValueofRecord(songdata.get(i), "tracks_trackid"));
					} else {
						String query = "select _id from SongTable where programmed_list_id = ? and trackId = ?";
						GenericRawResults<String[]> rawResults = songDao.queryRaw(query,
								getValueofRecord(songdata.get(i), "programid"),
								getValueofRecord(songdata.get(i), "trackid"));
						List<String[]> resul = rawResults.getResults();
						if(resul.size() != 0){
							list = songDao.queryForEq("_id", resul.get(0)[0]);
						}
					}

					SongTable song = null;
					if (list != null && list.size() > 0) {
						song = list.get(0);
					} else {
						song = new SongTable();
						if (category.equalsIgnoreCase("album")) {
							song.setTrackid(getValueofRecord(songdata.get(i),"tracks_trackid"));
						} else {
							song.setTrackid(getValueofRecord(songdata.get(i),"trackid"));
						}
					}

					song.setArtistName(getValueofRecord(songdata.get(i),"primaryartist"));
					song.setCategory(category);
					song.setDuration(getValueofRecord(songdata.get(i), "duration"));
					song.setFromBannerApi(true);
					// keep the stored youtube uri when the server sends "null"
					if(song.getYouTube_uri()==null || !getValueofRecord(songdata.get(i),"youtubeuri").equalsIgnoreCase("null")){
						song.setYouTube_uri(getValueofRecord(songdata.get(i), "youtubeuri"));
					}
					if(getValueofRecord(songdata.get(i), "displaytitle").contains("Saanson")){
						Log.e("a", "a");
					}
					if (category.equalsIgnoreCase("album")) {
						// for album table
						List<AlbumTable> albumList;
						AlbumTable album = new AlbumTable();
						Dao<AlbumTable, Integer> aDAO = db.getAlbumTabaleDao();
						albumList = aDAO.queryForEq("albmId", getValueofRecord(songdata.get(i), "albumid"));
						if (albumList != null && albumList.size() > 0)
						{// album already in database
							album = aDAO.queryForEq("albmId",getValueofRecord(songdata.get(i), "albumid")).get(0);
							song.setTrackid(getValueofRecord(songdata.get(i),"tracks_trackid"));
							song.setAlbum(album);
						}
						else 
						{
							song.setAlbum(null);
						}
					}

					if (getValueofRecord(songdata.get(i), "imageuri1").contains(".jp") 
						&& getValueofRecord(songdata.get(i), "imageuri2").contains(".jp")
						&& getValueofRecord(songdata.get(i), "imageuri1") != null 
						&& getValueofRecord(songdata.get(i), "imageuri2") != null) {
						String[] imageUri = getImageUriAsPerSizes(
								getValueofRecord(songdata.get(i), "imageuri1"),
								getValueofRecord(songdata.get(i), "imageuri2"));
						m_parsedData[i][Constants.IMAGE_URI] = getFormedImageUri(imageUri[0]);
						m_parsedData[i][Constants.IMAGE_URI2] = getFormedImageUri(imageUri[1]);
						song.setImage_uri(m_parsedData[i][Constants.IMAGE_URI]);
						song.setPanelImage_uri(m_parsedData[i][Constants.IMAGE_URI2]);
						
						// for thumbnails downloads
						String[] asPassedFileName = new String[2];
						asPassedFileName[0] = m_parsedData[i][Constants.IMAGE_URI]
								.replace("/content", "/times/thumbnail");
						asPassedFileName[1] = "thumbnail";

						Intent downloadImageIntent = new Intent();
						downloadImageIntent.putExtra("strPassedFileName",
								asPassedFileName);
						downloadImageIntent
								.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
						context.sendBroadcast(downloadImageIntent);

						// for background image
						asPassedFileName[0] = m_parsedData[i][Constants.IMAGE_URI2];
						asPassedFileName[1] = "thumbnail";

						downloadImageIntent.putExtra("strPassedFileName",
								asPassedFileName);
						downloadImageIntent
								.setAction("DOWNLOAD_IMAGE_top_ganesh_songs");
						context.sendBroadcast(downloadImageIntent);
					}
					
					String strSongUri = getValueofRecord(songdata.get(i), "trackiduri");
					String FileNm = strSongUri.substring(
							strSongUri.lastIndexOf("/") + 1, strSongUri.length());
					FileNm = Constants.strBaseUrl+FileNm;
					m_parsedData[i][Constants.SONG_TITILE] = getValueofRecord(songdata.get(i), "displaytitle");
					m_parsedData[i][Constants.ARTIST_NAME] = getValueofRecord(songdata.get(i), "primaryartist");
					m_parsedData[i][Constants.SONG_URI] = FileNm;
					m_parsedData[i][Constants.SONG_DURATION] = getValueofRecord(songdata.get(i), "duration");
					m_parsedData[i][Constants.YOUTTUBE_URI] = getValueofRecord(songdata.get(i), "youtubeuri");
					m_parsedData[i][Constants.TRACK_ID] = getValueofRecord(songdata.get(i), "trackid");
					m_parsedData[i][Constants.PROMOTIONAL_TITLE] = getValueofRecord(songdata.get(i), "promotitle");
					m_parsedData[i][Constants.SERVICE_ID] = Constants.fortumoserviceId;
					m_parsedData[i][Constants.INAPP_SECRET] = Constants.fortumoinAppSecret;

					song.setSong_url(FileNm);
					song.setSongTitle(m_parsedData[i][Constants.SONG_TITILE]);
					song.setProgrammedListTable(getValueofRecord(songdata.get(i), "programid"));
					song.setPromotionalTitle(m_parsedData[i][Constants.PROMOTIONAL_TITLE]);
					song.setSeqNo(getValueofRecord(songdata.get(i), "sequenceNo"));
					songDao.createOrUpdate(song);

					// Clearing the list stops the next record from inheriting this match when its
					// own raw query finds nothing.
					if (list != null) {
						list.clear();
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// The last record's program id decides which list the delete targets, and -1 keeps the
			// IN list non-empty.
			List<String> trackArgs = new ArrayList<String>();
			String strProgramId = "";
			for (String[][] strSongs : songdata) {
				strProgramId = getValueofRecord(strSongs, "programid");
				trackArgs.add(getValueofRecord(strSongs, "trackid"));
			}
			trackArgs.add("-1");
			int trackCount = trackArgs.size();
			trackArgs.add(strProgramId);

			try {
				songDao.executeRaw("DELETE FROM SongTable where trackId not in ("+ placeholders(trackCount) + ") and programmed_list_id=?",
						trackArgs.toArray(new String[trackArgs.size()]));
			} catch (Exception e) {
				e.printStackTrace();
			}

			parseData = m_parsedData;
		}

		return parseData;
	}

/**
 * Reads only the first field of the first record. When its key is programlist, the comma-separated
 * ids are wrapped in single quotes and rejoined into Constants.programmedlist for use in an SQL IN
 * list. Example: a,b,c becomes 'a','b','c'. Any other key leaves programmedlist unchanged, and an
 * empty reply throws inside the try and is logged.
 */
public void savelistId(ArrayList<String[][]> response, Context context) {
		
	    try {
	        if (response != null) {
	                String[][] temp = response.get(0);
	                if (temp[0][0].equalsIgnoreCase("programlist") && temp[0][1] != null) {
	                Constants.programmedlist = "";        
	                String[] programId = temp[0][1].split(",");
	                for(int j=0; j<programId.length; j++){
	                	programId[j] = "'" + programId[j]  + "'"; //generating format for query 
	                }
	                for(int i=0; i<programId.length; i++){
	                        if(i != programId.length-1 ){
	                        	Constants.programmedlist = Constants.programmedlist + programId[i] + ",";
	                        	}
	                        else{
	                      		Constants.programmedlist = Constants.programmedlist + programId[i];
	                      		}
	                        }
	                }
	        }
	    } catch (Exception ex) {
	            ex.printStackTrace();
	    }

}
}
