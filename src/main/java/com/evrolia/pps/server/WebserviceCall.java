/*
 * Moves data between the device's local SQLite tables and a SOAP web service. Login and download
 * methods fetch JSON arrays and store them in local tables, while upload methods read unsynced
 * rows, wrap each record in hand-built XML, send one request per record and mark accepted rows
 * synced. Every method builds a SoapObject, sends it through HttpTransportSE, reads the reply as
 * text and turns it into an int status, leaving any message in the static Data or Error fields.
 * ValidateUser has to run first, because it fills PPC_MASTER and every later method reads its
 * PPCID from that table.
 */
package com.evrolia.pps.server;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.evrolia.pps.FarmerRegistration;
import com.evrolia.pps.HomeData;
import com.evrolia.pps.HomePage;
import com.evrolia.pps.PaddyProcurement;
import com.evrolia.pps.database.DBConnection;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every public method blocks until the server answers or the transport timeout expires, and many
 * also read or write the local database. Callers therefore have to run them off Android's main
 * thread. Results come back as int status codes plus the static Data, Error, serverResponse and
 * LatestAppversion fields, which callers read after the method returns.
 */
@SuppressLint("SimpleDateFormat")
public class WebserviceCall extends Thread {
	/**
	 * Prefix for every SOAP action and the namespace of every request object. SOAP_ACTION is
	 * always this string plus the service name, so the value for ValidateUser is namespace +
	 * "ValidateUser".
	 */
	String namespace = "http://pps.in/webservices/";
	String SOAP_ACTION, TotalTrans, TransDate;
	/**
	 * request, envelope and androidHttpTransport are overwritten by every method, including
	 * chained calls such as GetFarmerDetails into GetFarmerLandDetails. They only ever hold the
	 * latest call, so one instance must not run two methods at the same time.
	 */
	SoapObject request = null;
	SoapObject objMessages = null;
	SoapSerializationEnvelope envelope;
	HttpTransportSE androidHttpTransport;
	StringBuilder stringBuilder;
	Context mContext;
	/**
	 * Static result slots read by callers after a method returns. Data holds the last "Data" value
	 * from the server, and Error holds the last server error text or a local message such as "No
	 * Data to Upload". serverResponse holds the raw reply of the last upload, and LatestAppversion
	 * the version from GetUpdates. Because they are static, every instance shares them and the
	 * next call overwrites them.
	 */
	public static String Data, Error, reachId, ppcId, districtId,
			LatestAppversion, serverResponse;
	public ArrayList<ArrayList<String>> mData;
	public static ArrayList<String> methodsArrayList = new ArrayList<String>();
	/**
	 * Each method opens this connection just before a query or write and closes it right after,
	 * instead of keeping it open across the network calls.
	 */
	DBConnection db;
	public static ArrayList<ArrayList<String>> stockBookDetailsData;
	public static int serverUploadcount;

	/**
	 * The service endpoint, copied from HomeData.url once in the constructor. A later change to
	 * HomeData.url only reaches instances created after it.
	 */
	private String url;

	public WebserviceCall(Context context) {
		super();

		mContext = context;
		db = new DBConnection(mContext);
		// Capturing the URL here means every method of this instance talks to the same endpoint,
		// even when the calls are chained.
		url = HomeData.url;
	}

	// LOGIN SERVICE

	public int ValidateUser(String UserID, String Password) {
		// Possible results: 12 when the profile was stored, 100 for a server error (its text is in
		// Error), 500 for "Update Version" and 13 for an empty array. Failures give 10 on timeout,
		// 11 on other I/O or XML parse failures, and 1 for anything else. A reply that is not a
		// JSON array makes the JSONArray constructor throw and lands in that last case.
		int responce = 1;
		try {
			String Service_Name = "ValidateUser";
			Log.e("Method Name", Service_Name);
			Log.e("USER ID", UserID);
			Log.e("Device ID", HomeData.sDeviceId);
			// The credentials are copied into HomePage before the request is sent, so they stay
			// set even when the server rejects the login or the call fails.
			HomePage.rechUserId = UserID;
			HomePage.rechPassword = Password;
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("UserID", UserID);
			request.addProperty("Password", Password);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 encode the parameters the way .NET SOAP services expect. Every
			// method in this class sets it the same way before sending.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// The second argument is the read timeout in milliseconds, so this call waits up to 70
			// seconds. The downloads use 50, 60 or 120 seconds depending on how much data they
			// fetch.
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The service returns its payload as text, and that text is parsed as JSON below.
			// Login replies are expected to be a JSON array of objects.
			String xml = envelope.getResponse().toString();
			Log.d("Get Login Details", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				// Only the first element of the array is used. Any further elements in a login
				// reply are ignored.
				JSONObject jsonObject = jArray.getJSONObject(0);
				if (jsonObject.has("Error")) {
					Error = jsonObject.getString("Error");
					responce = 100;
				} else {
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						// Only the exact text "Update Version" (in any case) stops the method. Any
						// other Data value falls through, and the profile is still stored.
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;

							return responce;
						}
					}
					if (!jsonObject.equals(null)) {

						// PPCID is filled from the login id, not from the reply. Every download
						// and upload reads its PPCID from this column, so the id typed at login
						// becomes the PPC identity for later calls.
						ContentValues cv = new ContentValues();
						cv.put("UserID", UserID);
						cv.put("Password", Password);
						cv.put("PPCID", UserID);
						// Each optional field is copied only when the reply carries its key.
						// Missing keys leave the column out of the insert, so the table's defaults
						// apply.
						if (jsonObject.has("PPCCode"))
							cv.put("PPCCode", jsonObject.getString("PPCCode"));
						if (jsonObject.has("PPCName"))
							cv.put("PPCName", jsonObject.getString("PPCName"));
						if (jsonObject.has("MaximumProcurementCapacity"))
							cv.put("MaximumProcurementCapacity ",
									jsonObject.getString("MaximumProcurementCapacity"));
						if (jsonObject.has("AgencyID"))
							cv.put("AgencyID", jsonObject.getString("AgencyID"));
						if (jsonObject.has("CoordinatorName"))
							cv.put("CoordinatorName ",
									jsonObject.getString("CoordinatorName"));
						if (jsonObject.has("CoordinatorMobile"))
							cv.put("CoordinatorMobile ",
									jsonObject.getString("CoordinatorMobile"));
						if (jsonObject.has("CoordinatorEmail"))
							cv.put("CoordinatorEmail ",
									jsonObject.getString("CoordinatorEmail"));
						if (jsonObject.has("HouseNo"))
							cv.put("HouseNo ", jsonObject.getString("HouseNo"));
						if (jsonObject.has("StreetName"))
							cv.put("StreetName ",
									jsonObject.getString("StreetName"));
						if (jsonObject.has("DistrictID"))
							cv.put("DistrictID ",
									jsonObject.getString("DistrictID"));
						if (jsonObject.has("MandalID"))
							cv.put("MandalID ", jsonObject.getString("MandalID"));
						if (jsonObject.has("VillageID"))
							cv.put("VillageID ",
									jsonObject.getString("VillageID"));
						if (jsonObject.has("Pincode"))
							cv.put("Pincode ", jsonObject.getString("Pincode"));

						// Deleting before inserting keeps exactly one profile row, which is what
						// "SELECT distinct PPCID FROM PPC_MASTER" elsewhere relies on. For
						// example, after logging in as user A and then as user B, only B's row
						// remains, and later uploads carry B's id.
						db.open();
						db.deleteTableData("PPC_MASTER", null);
						db.insertTableDate("PPC_MASTER", cv);
						db.close();
						responce = 12;
					}
				}
			} else {
				// A reply of [] means the server found nothing for these credentials. The message
				// is set locally and the method returns 13.
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	/**
	 * Same request and reply handling as ValidateUser, sent to ValidateVOUser. The profile goes to
	 * VO_MASTER and success returns 20, not 12. PPC_MASTER is not touched, so downloads keep using
	 * the PPCID from the last ValidateUser login.
	 */
	public int VO_LOGIN(String UserID, String Password) {
		int responce = 1;
		try {
			String Service_Name = "ValidateVOUser";
			Log.e("Method Name", Service_Name);
			Log.e("USER ID", UserID);
			Log.e("Device ID", HomeData.sDeviceId);
			// As in ValidateUser, the shared HomePage credentials are replaced before the outcome
			// is known.
			HomePage.rechUserId = UserID;
			HomePage.rechPassword = Password;
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("UserID", UserID);
			request.addProperty("Password", Password);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("Get Login Details", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				JSONObject jsonObject = jArray.getJSONObject(0);
				if (jsonObject.has("Error")) {
					Error = jsonObject.getString("Error");
					responce = 100;
				} else {
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;

							return responce;
						}
					}

					if (!jsonObject.equals(null)) {

						ContentValues cv = new ContentValues();
						cv.put("UserID", UserID);
						cv.put("Password", Password);
						if (jsonObject.has("UserName"))
							cv.put("UserName", jsonObject.getString("UserName"));
						if (jsonObject.has("Designation"))
							cv.put("Designation ",
									jsonObject.getString("Designation"));
						if (jsonObject.has("DistrictID"))
							cv.put("DistrictID ",
									jsonObject.getString("DistrictID"));
						if (jsonObject.has("MandalID"))
							cv.put("MandalID ", jsonObject.getString("MandalID"));
						if (jsonObject.has("VillageID"))
							cv.put("VillageID ",
									jsonObject.getString("VillageID"));
						if (jsonObject.has("MobileNo"))
							cv.put("MobileNo ", jsonObject.getString("MobileNo"));
						if (jsonObject.has("Email"))
							cv.put("Email ", jsonObject.getString("Email"));

						// VO_MASTER is emptied and refilled with this single user's row on every
						// successful VO login.
						db.open();
						db.deleteTableData("VO_MASTER", null);
						db.insertTableDate("VO_MASTER", cv);
						db.close();
						responce = 20;
					}
				}
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	/**
	 * Same flow again, against ValidateMillerUser, storing the profile in MILLERUSER_MASTER. It
	 * also returns 20 on success, so a caller tells a miller login from a VO login by which method
	 * it called, not by the code.
	 */
	public int MILLER_LOGIN(String UserID, String Password) {
		int responce = 1;
		try {
			String Service_Name = "ValidateMillerUser";
			Log.e("Method Name", Service_Name);
			Log.e("USER ID", UserID);
			Log.e("Device ID", HomeData.sDeviceId);
			HomePage.rechUserId = UserID;
			HomePage.rechPassword = Password;
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("UserID", UserID);
			request.addProperty("Password", Password);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("Get Login Details", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				JSONObject jsonObject = jArray.getJSONObject(0);
				if (jsonObject.has("Error")) {
					Error = jsonObject.getString("Error");
					responce = 100;
				} else {
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}

					if (!jsonObject.equals(null)) {

						ContentValues cv = new ContentValues();
						cv.put("UserID", UserID);
						cv.put("Password", Password);
						if (jsonObject.has("UserName"))
							cv.put("UserName", jsonObject.getString("UserName"));
						if (jsonObject.has("Designation"))
							cv.put("Designation ",
									jsonObject.getString("Designation"));
						if (jsonObject.has("DistrictID"))
							cv.put("DistrictID ",
									jsonObject.getString("DistrictID"));
						if (jsonObject.has("MandalID"))
							cv.put("MandalID ", jsonObject.getString("MandalID"));
						if (jsonObject.has("VillageID"))
							cv.put("VillageID ",
									jsonObject.getString("VillageID"));
						if (jsonObject.has("MobileNo"))
							cv.put("MobileNo ", jsonObject.getString("MobileNo"));
						if (jsonObject.has("Email"))
							cv.put("Email ", jsonObject.getString("Email"));

						// MILLERUSER_MASTER keeps only the latest miller profile, because it is
						// cleared just before the insert.
						db.open();
						db.deleteTableData("MILLERUSER_MASTER", null);
						db.insertTableDate("MILLERUSER_MASTER", cv);
						db.close();
						responce = 20;
					}
				}
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	// CHANGE PASSWORD SERVICE

	public int ChangePassword(String UserID, String PWd) {

		// The initial 500 is never returned by accident: every path through the try either assigns
		// a new value or returns from one of the version checks. Unexpected failures map to 10, 11
		// or 1 as in the login methods.
		int responce = 500;
		String xml;
		try {
			String Service_Name = "ChangePassword";
			Log.e("Method Name", Service_Name);
			Log.e("USER ID", UserID);
			Log.e("Device ID", HomeData.sDeviceId);
			HomePage.rechUserId = UserID;
			// The stored HomePage password is replaced with the new one before the server confirms
			// the change.
			HomePage.rechPassword = PWd;
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("UserID", UserID);
			request.addProperty("Password", PWd);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The reply may be either a JSON array (for errors and version notices) or the bare
			// text true. It is therefore inspected as text before any parsing.
			xml = envelope.getResponse().toString();
			// This substring test covers the whole reply text, so a JSON parse is attempted only
			// when "Error" appears somewhere in it. A plain "true" reply skips both of these
			// blocks.
			if (xml.contains("Error")) {
				JSONArray jArray = new JSONArray(xml);
				if (jArray.length() > 0) {
					JSONObject c = jArray.getJSONObject(0);
					if (c.has("Error")) {
						responce = 100;
						Error = c.getString("Error");
						// A server error whose text is "UPDATE NEW VERSION" is reported as 500.
						// Any other error text gives 100 and stays in Error.
						if (Error.equalsIgnoreCase("UPDATE NEW VERSION"))
							responce = 500;

						return responce;
					} else if (!c.equals(null)) {
					}
				}
			}
			if (xml.contains("Data")) {
				JSONArray jArray = new JSONArray(xml);
				if (jArray.length() > 0) {
					JSONObject c = jArray.getJSONObject(0);
					// getString throws when the first object has no "Data" key, for example when
					// the word only appears inside another value. That exception reaches the
					// generic catch and the method returns 1.
					Data = c.getString("Data");
					if (Data.equalsIgnoreCase("Update Version")) {
						responce = 500;
						return responce;
					}
				}
			}
			// The bare text true, compared without case, is the only success (12). Anything else
			// that got this far, such as an unrecognised JSON reply, gives 13.
			if (xml.equalsIgnoreCase("true"))
				responce = 12;
			else
				responce = 13;
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	/**
	 * Asks the server for the latest app version for this device. A first object with "Error"
	 * gives 100. One with VERSION_ID gives 12 and stores the version in LatestAppversion and
	 * HomeData.smAppSettingVersion. An object with neither key leaves the initial 13.
	 */
	public int GetUpdates() {
		int responce = 13;
		try {
			String Service_Name = "CheckUpdates";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();

			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() != 0) {
				JSONObject c = jArray.getJSONObject(0);
				if (c.has("Error")) {
					responce = 100;
					Error = c.getString("Error");
				} else if (c.has("VERSION_ID")) {
					responce = 12;
					LatestAppversion = c.getString("VERSION_ID");
					HomeData.smAppSettingVersion = LatestAppversion;
					System.out.println("-------" + LatestAppversion);
				}
			} else {
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			// Unlike the other methods, an unexpected exception here returns the same 13 as an
			// empty reply, so callers cannot tell the two apart.
			responce = 13;
			e.printStackTrace();
		}
		return responce;
	}

	// Farmer Registration Details
	public int GetFarmerDetails() {
		// Downloads farmer registrations for this PPC, inserting unknown registration numbers and
		// updating known ones. It then chains into GetFarmerLandDetails and returns that method's
		// status, so 12 means both downloads finished.
		int responce;
		try {
			db.open();
			// The PPCID comes from the single PPC_MASTER row written by ValidateUser, so a
			// successful ValidateUser login is a precondition for this and every later request.
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "GET_FarmerDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// This uses the longest timeout in the class, 120 seconds.
			androidHttpTransport = new HttpTransportSE(url, 120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("GetFarmerDetails", xml);
			System.out.println("********Response : "
					+ envelope.getResponse().toString());
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				// RegList stays null until the first element passes its checks, and is filled at i
				// == 0 before any row is compared against it.
				List<String> RegList = null;
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					// An Error or "Update Version" element anywhere in the array stops the loop
					// and returns at once. Rows already inserted or updated for earlier elements
					// stay in the table.
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					// The stored registration numbers are read once and trimmed in SQL so they
					// match the trimmed incoming numbers. The list reflects only the rows stored
					// before this response and is not refreshed as the loop inserts.
					if (i == 0) {
						db.open();
						RegList = db
								.getSingleColumnData("select distinct trim(RegistrationNo) "
										+ "from FARMER_REGISTRATION_DETAILS");
						db.close();
					}
					if (!jsonObject.equals(null)) {
						String regNo = "";
						ContentValues cv = new ContentValues();
						if (jsonObject.has("RegistrationNo")) {
							// The number is trimmed before both storing and matching. A server
							// value " R1 " therefore matches a stored "R1" and updates it instead
							// of being inserted.
							regNo = jsonObject.getString("RegistrationNo").trim();
							cv.put("RegistrationNo", regNo);
						}
						if (jsonObject.has("IsEnjoymentNature"))
							cv.put("IsEnjoymentNature", jsonObject
									.getString("IsEnjoymentNature").trim());
						if (jsonObject.has("FarmerName"))
							cv.put("FarmerName", jsonObject.getString("FarmerName")
									.trim());
						if (jsonObject.has("Gender"))
							cv.put("Gender", jsonObject.getString("Gender").trim());
						if (jsonObject.has("Age"))
							cv.put("Age", jsonObject.getString("Age").trim());
						if (jsonObject.has("AadhaarNo"))
							cv.put("AadhaarNo", jsonObject.getString("AadhaarNo").trim());
						if (jsonObject.has("FarmerFatherName"))
							cv.put("FarmerFatherName", jsonObject
									.getString("FarmerFatherName").trim());
						if (jsonObject.has("FHouseNo"))
							cv.put("FHouseNo", jsonObject.getString("FHouseNo").trim());
						if (jsonObject.has("FStreetName"))
							cv.put("FStreetName", jsonObject.getString("FStreetName")
									.trim());
						if (jsonObject.has("FDistrictID"))
							cv.put("FDistrictID", jsonObject.getString("FDistrictID")
									.trim());
						if (jsonObject.has("FMandalID"))
							cv.put("FMandalID", jsonObject.getString("FMandalID")
									.trim());
						if (jsonObject.has("FVillageID"))
							cv.put("FVillageID", jsonObject.getString("FVillageID")
									.trim());
						if (jsonObject.has("FPincode"))
							cv.put("FPincode", jsonObject.getString("FPincode").trim());
						if (jsonObject.has("FMobile"))
							cv.put("FMobile", jsonObject.getString("FMobile").trim());
						if (jsonObject.has("FEmail"))
							cv.put("FEmail", jsonObject.getString("FEmail").trim());
						if (jsonObject.has("BankName"))
							cv.put("BankName", jsonObject.getString("BankName").trim());
						if (jsonObject.has("BranchName"))
							cv.put("BranchName", jsonObject.getString("BranchName")
									.trim());
						if (jsonObject.has("IFSCCode"))
							cv.put("IFSCCode", jsonObject.getString("IFSCCode").trim());
						if (jsonObject.has("NameasperBank"))
							cv.put("NameasperBank", jsonObject.getString("NameasperBank").trim());
						if (jsonObject.has("BankAccountNo"))
							cv.put("BankAccountNo", jsonObject.getString("BankAccountNo")
									.trim());
						if (jsonObject.has("CreatedBy"))
							cv.put("CreatedBy", jsonObject.getString("CreatedBy")
									.trim());
						if (jsonObject.has("CreatedDate"))
							cv.put("CreatedDate", jsonObject.getString("CreatedDate")
									.trim());
						if (jsonObject.has("UpdatedBy"))
							cv.put("UpdatedBy", jsonObject.getString("UpdatedBy")
									.trim());
						if (jsonObject.has("UpdatedDate"))
							cv.put("UpdatedDate", jsonObject.getString("UpdatedDate")
									.trim());
						if (jsonObject.has("IsActive"))
							cv.put("IsActive", jsonObject.getString("IsActive").trim());
						// Downloaded rows are marked IsSync='Y'. UploadFarmerRegistrationDetails
						// selects only rows with IsSync!='Y', so these are not sent back to the
						// server.
						cv.put("IsSync", "Y");
						// There are three outcomes. A non-empty number not yet stored is inserted,
						// and a number already stored updates its row in place. An element without
						// RegistrationNo leaves regNo as "", so it is skipped unless the stored
						// list itself contains an empty value.
						if(!regNo.equalsIgnoreCase("") && !RegList.contains(regNo)) {
							db.open();
							Log.d("DB STATUS",
									Long.toString(db.insertTableDate(
											"FARMER_REGISTRATION_DETAILS", cv)));
							db.close();
						} else if(RegList.contains(regNo)) {
							db.open();
							// quotes are doubled so the value stays inside the SQL literal
							db.updateTableData("FARMER_REGISTRATION_DETAILS", cv,
									"RegistrationNo='" + regNo.replace("'", "''") + "'");
							db.close();
						}
					}
				}
				// Reached only after every element was handled. From here the land download's
				// status becomes this method's result, including its 100, 500 or 13.
				responce = GetFarmerLandDetails();
			} else {
				// The else belongs to the array-length test, so 13 here means the server returned
				// [] for this PPC.
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;

	}

	// Farmer Land Details

	public int GetFarmerLandDetails() {
		// Starts at 11. The IOException and XmlPullParserException catches below do not assign, so
		// those failures report this initial 11.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "GET_LandDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Uses a 60-second timeout, shorter than the 120 seconds of the farmer download that
			// calls it.
			androidHttpTransport = new HttpTransportSE(url, 60000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("GetFarmerDetails", xml);
			System.out.println("********Response : "
					+ envelope.getResponse().toString());
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				// Same early returns as the farmer loop: an Error element gives 100 and "Update
				// Version" gives 500, with earlier rows already written.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					if (!jsonObject.equals(null)) {
						ContentValues cv = new ContentValues();
						if (jsonObject.has("RegistrationNo"))
							cv.put("RegistrationNo",
									jsonObject.getString("RegistrationNo"));
						if (jsonObject.has("OwnerName"))
							cv.put("OwnerName", jsonObject.getString("OwnerName"));
						if (jsonObject.has("OwnerAadhaarNo"))
							cv.put("OwnerAadhaarNo",
									jsonObject.getString("OwnerAadhaarNo"));
						// The server's owner district, mandal and village names are stored in the
						// *ID columns. UploadFarmerRegistrationDetails later reads these same
						// columns back into OwnerDistrictName, OwnerMandalName and
						// OwnerVillageName tags.
						if (jsonObject.has("OwnerDistrictName"))
							cv.put("OwnerDistrictID",
									jsonObject.getString("OwnerDistrictName"));
						if (jsonObject.has("OwnerMandalName"))
							cv.put("OwnerMandalID",
									jsonObject.getString("OwnerMandalName"));
						if (jsonObject.has("OwnerVillageName"))
							cv.put("OwnerVillageID",
									jsonObject.getString("OwnerVillageName"));
						if (jsonObject.has("SurveyNo"))
							cv.put("SurveyNo", jsonObject.getString("SurveyNo"));
						if (jsonObject.has("PassbookNo"))
							cv.put("PassbookNo", jsonObject.getString("PassbookNo"));
						if (jsonObject.has("KhattaNo"))
							cv.put("KhattaNo", jsonObject.getString("KhattaNo"));
						// The server's Extent becomes the local LandInAcers column, and the upload
						// sends LandInAcers back under an <Extent> tag.
						if (jsonObject.has("Extent"))
							cv.put("LandInAcers", jsonObject.getString("Extent"));
						if (jsonObject.has("TotalLeaseExtent"))
							cv.put("TotalLeaseExtent",
									jsonObject.getString("TotalLeaseExtent"));
						if (jsonObject.has("TotalExtent"))
							cv.put("TotalExtent", jsonObject.getString("TotalExtent"));
						if (jsonObject.has("LandType"))
							cv.put("LandType", jsonObject.getString("LandType"));
						if (jsonObject.has("CreatedBy"))
							cv.put("CreatedBy", jsonObject.getString("CreatedBy"));
						if (jsonObject.has("CreatedDate"))
							cv.put("CreatedDate", jsonObject.getString("CreatedDate"));
						// Each element is inserted as received. No existing FARMER_LAND_DETAILS
						// rows are looked up or removed here.
						db.open();
						Log.d("DB STATUS",
								Long.toString(db.insertTableDate(
										"FARMER_LAND_DETAILS", cv)));
						db.close();
					}
				}
				// 12 is set only after the whole array has been stored without an early return.
				responce = 12;

			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	// Miller Details

	public int GetMillerDetils() {
		// Same upsert pattern as GetFarmerDetails, keyed by the trimmed MillerID in MILLER_MASTER.
		// It returns 12 after the whole array is handled and does not chain into another download.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "Get_MillerDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("GetMillerDetils", xml);
			System.out.println("********Response : "
					+ envelope.getResponse().toString());
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				List<String> millerList = null;
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					// The known miller ids are read once, trimmed in SQL, and only after the first
					// element has passed the error and version checks.
					if (i == 0) {
						db.open();
						millerList = db
								.getSingleColumnData("select distinct trim(MillerID) "
										+ "from MILLER_MASTER");
						db.close();
					}
					if (!jsonObject.equals(null)) {
						String millerID = "";
						ContentValues cv = new ContentValues();
						// The trimmed id is used for matching, but the untrimmed value is what
						// gets stored. The update's WHERE also trims the stored column, so " M1"
						// and "M1" count as the same miller.
						if (jsonObject.has("MillerID")) {
							millerID = jsonObject.getString("MillerID").trim();
							cv.put("MillerID", jsonObject.getString("MillerID"));
						}
						if (jsonObject.has("MillerCode"))
							cv.put("MillerCode", jsonObject.getString("MillerCode"));
						if (jsonObject.has("MillName"))
							cv.put("MillName", jsonObject.getString("MillName"));
						if (jsonObject.has("ProprietorName"))
							cv.put("ProprietorName",
									jsonObject.getString("ProprietorName"));
						if (jsonObject.has("ProprietorMobile"))
							cv.put("ProprietorMobile",
									jsonObject.getString("ProprietorMobile"));
						if (jsonObject.has("ProprietorEmail"))
							cv.put("ProprietorEmail",
									jsonObject.getString("ProprietorEmail"));
						if (jsonObject.has("StorageCapacity_Qtls"))
							cv.put("StorageCapacity",
									jsonObject.getString("StorageCapacity_Qtls"));
						if (jsonObject.has("HouseNo"))
							cv.put("HouseNo", jsonObject.getString("HouseNo"));
						if (jsonObject.has("StreetName"))
							cv.put("StreetName", jsonObject.getString("StreetName"));
						if (jsonObject.has("DistrictID"))
							cv.put("DistrictID", jsonObject.getString("DistrictID"));
						// MandalID and VillageID can be written twice. The name fields are put
						// first, and the ID fields overwrite them when present, because
						// ContentValues keeps the last value for a key. For an element with
						// MandalName "X" and MandalID "7", the row stores 7.
						if (jsonObject.has("MandalName"))
							cv.put("MandalID", jsonObject.getString("MandalName"));
						if (jsonObject.has("VillageName"))
							cv.put("VillageID", jsonObject.getString("VillageName"));
						if (jsonObject.has("Distance"))
							cv.put("DistanceFromPPC", jsonObject.getString("Distance"));
						if (jsonObject.has("MandalID"))
							cv.put("MandalID", jsonObject.getString("MandalID"));
						if (jsonObject.has("VillageID"))
							cv.put("VillageID", jsonObject.getString("VillageID"));
						if (jsonObject.has("Pincode"))
							cv.put("Pincode", jsonObject.getString("Pincode"));
						if (jsonObject.has("CreatedBy"))
							cv.put("CreatedBy", jsonObject.getString("CreatedBy"));
						if (jsonObject.has("CreatedDate"))
							cv.put("CreatedDate", jsonObject.getString("CreatedDate"));
						if (jsonObject.has("UpdatedBy"))
							cv.put("UpdatedBy", jsonObject.getString("UpdatedBy"));
						if (jsonObject.has("UpdatedDate"))
							cv.put("UpdatedDate", jsonObject.getString("UpdatedDate"));
						if (jsonObject.has("IsActive"))
							cv.put("IsActive", jsonObject.getString("IsActive"));

						// A new non-empty id is inserted and a known id updates its row. An
						// element without MillerID is skipped unless the stored list contains an
						// empty id.
						if(!millerID.equalsIgnoreCase("") && !millerList.contains(millerID)) {
							db.open();
							Log.d("DB STATUS", Long.toString(db.insertTableDate("MILLER_MASTER", cv)));
							db.close();
						} else if(millerList.contains(millerID)) {
							db.open();
							// quotes are doubled so the value stays inside the SQL literal
							db.updateTableData("MILLER_MASTER", cv,
									"trim(MillerID)='" + millerID.replace("'", "''") + "'");
							db.close();
						}
					}
				}
				// 12 only after every element was handled; a mid-array Error or version notice
				// returns earlier.
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int Get_GunnyDetails() {
		// Starts at 11, which the IOException and XmlPullParserException catches leave unchanged.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "Get_GunnyOrderDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("Get_GunnyDetails", xml);
			System.out.println("********Response : "
					+ envelope.getResponse().toString());
			JSONArray jArray = new JSONArray(xml);
			// The list of stored order ids is filled at i == 0 and used to skip orders already on
			// the device.
			List<String> RegList = null;
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					// The order ids are read without trim, so matching is exact. An incoming id
					// that differs from a stored one only by spaces counts as new.
					if (i == 0) {
						db.open();
						RegList = db
								.getSingleColumnData("select  distinct(ORDERID)  from GUNNYS_ORDERS_DETAILS");
						db.close();
					}
					if (!jsonObject.equals(null)) {
						ContentValues cv = new ContentValues();
						String OID = "";
						// OID stays "" when the element has no ORDERID. Such elements fail the
						// non-empty test below and are never inserted.
						if (jsonObject.has("ORDERID")) {
							OID = jsonObject.getString("ORDERID");
							cv.put("ORDERID", OID);
						}
						if (jsonObject.has("VehicleNo"))
							cv.put("VEHICLE_NUMBER",
									jsonObject.getString("VehicleNo"));
						// The server key contains a space ("Received From") and is read exactly
						// like that.
						if (jsonObject.has("Received From"))
							cv.put("Received_From",
									jsonObject.getString("Received From"));

						if (jsonObject.has("NewBags"))
							cv.put("NewBagsSent", jsonObject.getString("NewBags"));
						if (jsonObject.has("OldBags"))
							cv.put("OldBagsSent", jsonObject.getString("OldBags"));
						if (jsonObject.has("TotalBags"))
							cv.put("TotalBagsSent",
									jsonObject.getString("TotalBags"));

						// New orders start with an empty RECEIVED_BY. Gunny_Acknowledgement
						// uploads only rows whose RECEIVED_BY is not empty, so an order is
						// acknowledged only after that value is filled in locally.
						cv.put("RECEIVED_BY", "");

						// only orders not yet stored locally are inserted
						if (!OID.equalsIgnoreCase("")
								&& !RegList.contains(OID)) {
							db.open();
							db.insertTableDate("GUNNYS_ORDERS_DETAILS", cv);
							db.close();
						}
					}
				}

				// Existing orders are never updated here, so receipt data recorded on them locally
				// survives a repeated download.
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			// I/O and XML parse failures keep the initial 11.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int Get_PaddyDetailsMaster() {
		// Replaces the whole PADDY_TEST_VALUES_MASTER table with the test values received,
		// returning 12 when every element was stored.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "Get_PaddyDetailsMaster";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("Get_PaddyDetailsMaster", xml);
			System.out.println("********Response : "
					+ envelope.getResponse().toString());
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				// The table is cleared only when the reply text contains no "Error", so an error
				// reply returns 100 with the old values intact. A reply carrying only "Update
				// Version" has no such word, so the table is still cleared before the loop returns
				// 500.
				if (!xml.contains("Error")) {
					db.open();
					db.deleteTableData("PADDY_TEST_VALUES_MASTER", null);
					db.close();
				}
				// Every element, including the first, runs the Error and Data checks before its
				// insert.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;

							return responce;
						}
					}

					if (!jsonObject.equals(null)) {
						ContentValues cv = new ContentValues();
						if (jsonObject.has("TestID"))
							cv.put("TestID", jsonObject.getString("TestID"));
						if (jsonObject.has("TestType"))
							cv.put("TestType", jsonObject.getString("TestType"));
						// Server names are mapped to local column names. For example, Wastage goes
						// to InOrganicForeignMaster, OtherEatingGrains to OrganicForeignMaster and
						// UnmaturedGrains to ImmaturedGrains.
						if (jsonObject.has("Wastage"))
							cv.put("InOrganicForeignMaster",
									jsonObject.getString("Wastage"));
						if (jsonObject.has("OtherEatingGrains"))
							cv.put("OrganicForeignMaster",
									jsonObject.getString("OtherEatingGrains"));
						if (jsonObject.has("UnmaturedGrains"))
							cv.put("ImmaturedGrains",
									jsonObject.getString("UnmaturedGrains"));
						if (jsonObject.has("DamagedGrains"))
							cv.put("DammagedGrains",
									jsonObject.getString("DamagedGrains"));
						if (jsonObject.has("LowGradeGrain"))
							cv.put("LowGradeGrains",
									jsonObject.getString("LowGradeGrain"));
						if (jsonObject.has("Moisture"))
							cv.put("Moisture", jsonObject.getString("Moisture"));
						if (jsonObject.has("GradeID"))
							cv.put("GradeID", jsonObject.getString("GradeID"));
						if (jsonObject.has("GradeName"))
							cv.put("GradeName", jsonObject.getString("GradeName"));
						if (jsonObject.has("MSPAmount"))
							cv.put("MSPAmount", jsonObject.getString("MSPAmount"));
						if (jsonObject.has("IsActive"))
							cv.put("IsActive", jsonObject.getString("IsActive"));
						// Each element is its own insert with its own open and close, because the
						// table was already emptied before the loop.
						db.open();
						db.insertTableDate("PADDY_TEST_VALUES_MASTER", cv);
						db.close();
					}
				}
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int GetVehicleDetils() {
		// Inserts every received vehicle into TRANSPORTER_VEHICLE_DETAILS without clearing or
		// matching existing rows. It then chains into GetTransporterDetils and returns that
		// status, so 12 means both lists were downloaded.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "Get_VehicleDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("GetFarmerDetails", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);

					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}

					if (!jsonObject.equals(null)) {
						ContentValues cv = new ContentValues();
						if (jsonObject.has("VehicalID"))
							cv.put("VehicalID", jsonObject.getString("VehicalID"));
						if (jsonObject.has("TransporterID"))
							cv.put("TransporterID ",
									jsonObject.getString("TransporterID"));
						// The server's VehicalType is stored under the local VehicleType column;
						// the other vehicle fields keep the server's spelling.
						if (jsonObject.has("VehicalType"))
							cv.put("VehicleType",
									jsonObject.getString("VehicalType"));
						if (jsonObject.has("VehicalCode"))
							cv.put("VehicalCode",
									jsonObject.getString("VehicalCode"));
						if (jsonObject.has("VehicalCompany"))
							cv.put("VehicalCompany",
									jsonObject.getString("VehicalCompany"));
						if (jsonObject.has("VehicalNo"))
							cv.put("VehicalNo", jsonObject.getString("VehicalNo"));
						if (jsonObject.has("EmptyWeight"))
							cv.put("EmptyWeight", jsonObject.getString("EmptyWeight"));
						if (jsonObject.has("MaxmimumCapacity"))
							cv.put("MaxmimumCapacity",
									jsonObject.getString("MaxmimumCapacity"));
						if (jsonObject.has("CreatedBy"))
							cv.put("CreatedBy", jsonObject.getString("CreatedBy"));
						if (jsonObject.has("CreatedDate"))
							cv.put("CreatedDate",
									jsonObject.getString("CreatedDate"));
						if (jsonObject.has("UpdatedBy"))
							cv.put("UpdatedBy", jsonObject.getString("UpdatedBy"));
						if (jsonObject.has("UpdatedDate"))
							cv.put("UpdatedDate",
									jsonObject.getString("UpdatedDate"));
						if (jsonObject.has("IsActive"))
							cv.put("IsActive", jsonObject.getString("IsActive"));

						// No existing vehicle rows are looked up or removed; every element is
						// added as received.
						db.open();
						db.insertTableDate("TRANSPORTER_VEHICLE_DETAILS", cv);
						db.close();
					}
				}
				// Runs only when the vehicle array was non-empty. An empty vehicle reply returns
				// 13 without fetching transporters.
				responce = GetTransporterDetils();
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}

		return responce;
	}

	public int GetTransporterDetils() {
		// Replaces TRANSPORTER_MASTER with the received transporters. Unlike most downloads, it
		// checks "Data" before "Error" for each element.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "Get_TransportationDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("GetFarmerDetails", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}

					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					// The table is cleared when the first element passes both checks. An error or
					// version notice in the first element keeps the old rows, while one later in
					// the array returns after some new rows were already inserted.
					if (i == 0) {
						db.open();
						db.deleteTableData("TRANSPORTER_MASTER", null);
						db.close();
					}
					if (!jsonObject.equals(null)) {
						ContentValues cv = new ContentValues();
						if (jsonObject.has("TransporterID"))
							cv.put("TransporterID",
									jsonObject.getString("TransporterID"));
						if (jsonObject.has("TransporterCode"))
							cv.put("TransporterCode ",
									jsonObject.getString("TransporterCode"));
						if (jsonObject.has("TransportName"))
							cv.put("TransportName",
									jsonObject.getString("TransportName"));
						if (jsonObject.has("TransporterName"))
							cv.put("TransporterName ",
									jsonObject.getString("TransporterName"));
						if (jsonObject.has("MobileNo"))
							cv.put("MobileNo ", jsonObject.getString("MobileNo"));
						if (jsonObject.has("Email"))
							cv.put("Email ", jsonObject.getString("Email"));
						if (jsonObject.has("HouseNo"))
							cv.put("HouseNo ", jsonObject.getString("HouseNo"));
						if (jsonObject.has("StreetName"))
							cv.put("StreetName", jsonObject.getString("StreetName"));
						if (jsonObject.has("DistrictID"))
							cv.put("DistrictID", jsonObject.getString("DistrictID"));
						if (jsonObject.has("MandalID"))
							cv.put("MandalID", jsonObject.getString("MandalID"));
						if (jsonObject.has("VillageID"))
							cv.put("VillageID", jsonObject.getString("VillageID"));
						if (jsonObject.has("Pincode"))
							cv.put("Pincode", jsonObject.getString("Pincode"));
						if (jsonObject.has("Pincode"))
							cv.put("Pincode", jsonObject.getString("Pincode"));
						if (jsonObject.has("CreatedBy"))
							cv.put("CreatedBy", jsonObject.getString("CreatedBy"));
						if (jsonObject.has("CreatedDate"))
							cv.put("CreatedDate", jsonObject.getString("CreatedDate"));
						if (jsonObject.has("UpdatedBy"))
							cv.put("UpdatedBy", jsonObject.getString("UpdatedBy"));
						if (jsonObject.has("UpdatedDate"))
							cv.put("UpdatedDate", jsonObject.getString("UpdatedDate"));
						if (jsonObject.has("IsActive"))
							cv.put("IsActive", jsonObject.getString("IsActive"));

						db.open();
						// Each transporter is inserted after the one-time clear, so the table ends
						// up holding exactly the elements handled before any early return.
						db.insertTableDate("TRANSPORTER_MASTER", cv);
						db.close();
					}
				}
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	// Uploads accepted procurement transactions, one request per TransID
	public int UploadPaddyProcurementDetails() {
		// Returns 55 when at least one TransID was accepted, 13 when every request was refused, 25
		// when no row qualifies and 500 on a version notice. Failures give 10, 11 or 1, as in the
		// login methods.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			ArrayList<HashMap<String, String>> PaddyDataXML = new ArrayList<HashMap<String, String>>();
			db.open();
			// Builds one summary per TransID from rows that are unsynced, procured and FAQ-passed.
			// The unaliased aggregates are looked up below by their expression text, such as
			// "sum(Newbags)", so renaming them here means changing those getColumnIndex calls too.
			// For example, two rows of TransID T1 with Newbags 10 and 5 give
			// <Newbags>15</Newbags>.
			Cursor testCur = db
					.getTableDataCursor("select distinct RegistrationNo,TransID,PPCID,PaddyType,"
							+ "sum(Newbags),sum(OldBags),sum(TotalBags),sum(Quantity),sum(TotalAmount) "
							+ "as Amount,CreatedBy,CreatedDate from PADDY_TRANSACTION_DETAILS where IsSync='N' "
							+ "and PaddyProcured_Status='Y' and FAQ_Status='Y' group by TransID");
			// With no qualifying rows, the else branch closes the cursor and database and returns
			// 25 without any network call.
			if (testCur.getCount() > 0) {
				if (testCur.moveToFirst()) {
					do {
						String TransID = testCur.getString(testCur
								.getColumnIndex("TransID"));
						// Read as a double, so the sum is printed in Java's double form: a total
						// of 12500 appears as 12500.0 inside <TotalAmount>.
						double amt = testCur
								.getDouble(testCur.getColumnIndex("Amount"));
						// Values are joined into the XML as they are; CreatedBy is filled from the
						// row's PPCID column, and the UpdatedBy and UpdatedDate tags are always
						// empty.
						String xmlDoc = "<RegistrationNo>"
								+ (testCur.getString(testCur
										.getColumnIndex("RegistrationNo")))
								+ "</RegistrationNo>"
								+

								"<RequestID>"
								+ TransID
								+ "</RequestID>"
								+

								"<PaddyType>"
								+ (testCur.getString(testCur
										.getColumnIndex("PaddyType")))
								+ "</PaddyType>"
								+

								"<Newbags>"
								+ (testCur.getString(testCur
										.getColumnIndex("sum(Newbags)")))
								+ "</Newbags>"
								+ "<OldBags>"
								+ (testCur.getString(testCur
										.getColumnIndex("sum(OldBags)")))
								+ "</OldBags>" +

								"<TotalBags>"
								+ (testCur.getString(testCur
										.getColumnIndex("sum(TotalBags)")))
								+ "</TotalBags>" +

								"<TotalQuantity>"
								+ (testCur.getString(testCur
										.getColumnIndex("sum(Quantity)")))
								+ "</TotalQuantity>" +

								"<TotalAmount>" + amt + "</TotalAmount>" +

								"<CreatedBy>"
								+ (testCur.getString(testCur
										.getColumnIndex("PPCID")))
								+ "</CreatedBy>" +

								"<CreatedDate>"
								+ (testCur.getString(testCur
										.getColumnIndex("CreatedDate")))
								+ "</CreatedDate>" +

								"<UpdatedBy></UpdatedBy>" +

								"<UpdatedDate>" + "</UpdatedDate>";

						// Each map pairs a TransID with its summary XML, so the second loop can
						// send both and later mark the right rows.
						HashMap<String, String> maplist = new HashMap<String, String>();
						maplist.put("TransID", TransID);
						maplist.put("paddyDetailsXmlDoc", "<Paddy_DETAILS>"
								+ xmlDoc + "</Paddy_DETAILS>");
						PaddyDataXML.add(maplist);

					} while (testCur.moveToNext());
				}
				// The summary cursor and the database are closed before any network call, so
				// nothing stays open while the uploads run.
				testCur.close();
				db.close();

				// count tracks how many TransIDs the server accepted and decides between 55 and 13
				// at the end.
				int count = 0;
				for (int i = 0; i < PaddyDataXML.size(); i++) {

					String TransID = PaddyDataXML.get(i).get("TransID");
					db.open();
					StringBuilder FarmerTransactionXML = new StringBuilder();
					FarmerTransactionXML.append("<FarmerPaddy_DETAILS>");

					// Detail rows are selected only by TransID and FAQ_Status='Y'. Every passed
					// sample of that transaction is sent, not only the unsynced or procured ones.
					Cursor allSamples = db
							.getTableDataCursor("select * from PADDY_TRANSACTION_DETAILS where TransID='"
									+ escapeSqlLiteral(TransID) + "' and FAQ_Status='Y'");

					if (allSamples.getCount() > 0) {
						if (allSamples.moveToFirst()) {
							do {

								String type = allSamples
										.getString(allSamples
												.getColumnIndex("PaddyType"));

								FarmerTransactionXML
										.append("<PADDY_TRANSACTION_DETAILS>");

								FarmerTransactionXML
										.append("<PPCID>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("PPCID"))
												+ "</PPCID>" +

												"<TransID>"
												+ TransID
												+ "</TransID>" +

												"<AadhaarNo>"
												+ allSamples.getString(allSamples
														.getColumnIndex("AadhaarNo"))
												+ "</AadhaarNo>" +

												"<Mobile></Mobile>" +

												"<TokenNo>"
												+
												allSamples.getString(allSamples
														.getColumnIndex("TokenNo"))
												+ "</TokenNo>" +

												"<FAQ_Type>"
												+ allSamples.getString(allSamples
														.getColumnIndex("PaddyTestType"))
												+ "</FAQ_Type>" +

												"<PaddyType>"
												+ allSamples.getString(allSamples
														.getColumnIndex("PaddyType"))
												+ "</PaddyType>" +

												"<RegistrationNo>"
												+ allSamples.getString(allSamples
														.getColumnIndex("RegistrationNo"))
												+ "</RegistrationNo>" +

												"<FAQ_Date>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("FAQ_Date"))
												+ "</FAQ_Date>" +

												"<FAQ_Status>"
												+ allSamples.getString(allSamples
														.getColumnIndex("FAQ_Status"))
												+ "</FAQ_Status>" +

												"<InOrganicForeignMatter>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("InOrganicForeignMatter"))
												+ "</InOrganicForeignMatter>" +

												"<OrganicForeignMatter>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("OrganicForeignMatter"))
												+ "</OrganicForeignMatter>" +

												"<ImmaturedGrains>"
												+ allSamples.getString(allSamples
														.getColumnIndex("ImmaturedGrains"))
												+ "</ImmaturedGrains>" +

												"<DamagedGrains>"
												+ allSamples.getString(allSamples
														.getColumnIndex("DamagedGrains"))
												+ "</DamagedGrains>");

								// For PaddyType "2" the LowGradeGrain tag is sent empty; every
								// other type sends the stored value.
								if (type.equalsIgnoreCase("2")) {
									FarmerTransactionXML
											.append("<LowGradeGrain></LowGradeGrain>");
								} else {
									FarmerTransactionXML
											.append("<LowGradeGrain>"
													+ allSamples
															.getString(allSamples
																	.getColumnIndex("LowGradeGrain"))
													+ "</LowGradeGrain>");
								}

								// Read as a double like the summary amount, so it also appears
								// with a trailing .0 when it is whole.
								double TotalAmount = allSamples
										.getDouble(allSamples
												.getColumnIndex("TotalAmount"));

								FarmerTransactionXML.append(

										"<Moisture>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("Moisture"))
												+ "</Moisture>" +

												"<GunnysGiven_Date>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("GunnysGiven_Date"))
												+ "</GunnysGiven_Date>" +

												"<GunnysGiven_Status>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("GunnysGiven_Status"))
												+ "</GunnysGiven_Status>" +

												"<Quantity>"
												+ allSamples.getString(allSamples
														.getColumnIndex("Quantity"))
												+ "</Quantity>" +

												"<NewBags>"
												+ allSamples.getString(allSamples
														.getColumnIndex("NewBags"))
												+ "</NewBags>" +

												"<OldBags>"
												+ allSamples.getString(allSamples
														.getColumnIndex("OldBags"))
												+ "</OldBags>" +

												"<TotalBags>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("TotalBags"))
												+ "</TotalBags>" +

												"<PaddyProcured_Date>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("PaddyProcured_Date"))
												+ "</PaddyProcured_Date>" +

												"<PaddyProcured_Status>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("PaddyProcured_Status"))
												+ "</PaddyProcured_Status>" +

												"<MSPAmount>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("MSPAmount"))
												+ "</MSPAmount>" +

												"<TotalAmount>" + TotalAmount
												+ "</TotalAmount>" +

												"<CreatedDate>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("CreatedDate"))
												+ "</CreatedDate>" +

												"<CreatedBy>"
												+ allSamples.getString(allSamples
														.getColumnIndex("PPCID"))
												+ "</CreatedBy>");

								FarmerTransactionXML
										.append("</PADDY_TRANSACTION_DETAILS>");

							} while (allSamples.moveToNext());
						}
					}
					allSamples.close();

					db.close();

					FarmerTransactionXML.append("</FarmerPaddy_DETAILS>");

					// Each TransID gets its own request, carrying both its detail XML and its
					// summary from PaddyDataXML.
					String Service_Name = "INSERT_PaddyProcured";
					Log.e("Method Name", Service_Name);
					SOAP_ACTION = namespace + Service_Name;
					request = new SoapObject(namespace, Service_Name);
					request.addProperty("DeviceID", HomeData.sDeviceId);
					request.addProperty("VersionID", HomeData.sAppVersion);
					request.addProperty("PPCID", PPCID);
					request.addProperty("FarmerTransactionXML",
							FarmerTransactionXML.toString());
					// The summary is taken by the same index i, which lines up because both lists
					// come from the same pass over the summary cursor.
					request.addProperty("PaddyDataXML", PaddyDataXML.get(i).get(
							"paddyDetailsXmlDoc"));
					request.addProperty("TypeVal", "I");
					envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					androidHttpTransport = new HttpTransportSE(url, 70000);
					androidHttpTransport.debug = true;
					androidHttpTransport.call(SOAP_ACTION, envelope);
					serverResponse = envelope.getResponse().toString();
					Log.d("SERVER RESPONSE", serverResponse);
					// A reply containing "Data" is parsed as a JSON array. "Update Version" stops
					// the whole upload at once and leaves this TransID and all later ones unsynced
					// for the next run.
					if (serverResponse.contains("Data")) {
						JSONArray jArray = new JSONArray(serverResponse);
						if (jArray.length() > 0) {
							JSONObject c = jArray.getJSONObject(0);
							Data = c.getString("Data");
							if (Data.equalsIgnoreCase("Update Version")) {
								responce = 500;
								return responce;
							}
						}
					}

					// Only a bare true, compared without case, counts as accepted. Any other reply
					// leaves IsSync='N', so the TransID is picked up again next time. For example,
					// three TransIDs answered true, false and true give count 2 and status 55.
					if (serverResponse.equalsIgnoreCase("true")) {
						count++;
						ContentValues cv = new ContentValues();
						cv.put("IsSync", "Y");
						db.open();
						// The update matches the same TransID and FAQ_Status='Y' rows that were
						// sent, setting IsSync='Y' on all of them.
						db.updateTableData("PADDY_TRANSACTION_DETAILS", cv,
								"TransID='" + escapeSqlLiteral(TransID) + "'"
										+ " and FAQ_Status='Y'");
						db.close();
					}
				}
				// Any single success gives 55, even when other TransIDs failed. The failed ones
				// stay pending and are retried on a later run.
				if (count > 0) {
					responce = 55;
				} else {
					responce = 13;
					Error = "Upload Failed, Please Try Again!!";
				}

			} else {
				// Closing here mirrors the close after the first loop, so both branches release
				// the cursor before returning.
				testCur.close();
				db.close();
				responce = 25;
				Error = "No Data to Upload";
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int UploadPaddyProcurementDetails_Online() {
		// Sends the procurement XML already built in PaddyProcurement.FarmerTransactionXML and
		// paddyDetailsXmlDoc instead of reading local rows. A true reply leaves the result at its
		// initial 0, and any other reply that is not a version notice gives 13.
		int responce = 0;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			String Service_Name = "INSERT_PaddyProcured";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			// Both values are static fields of PaddyProcurement, so they have to be filled before
			// this call.
			request.addProperty("FarmerTransactionXML",
					PaddyProcurement.FarmerTransactionXML.toString());
			request.addProperty("PaddyDataXML",
					PaddyProcurement.paddyDetailsXmlDoc.toString());
			request.addProperty("TypeVal", "I");
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			serverResponse = envelope.getResponse().toString();
			Log.d("SERVER RESPONSE", serverResponse);
			// The same "Data" check as the batch uploads; "Update Version" returns 500.
			if (serverResponse.contains("Data")) {
				JSONArray jArray = new JSONArray(serverResponse);
				if (jArray.length() > 0) {
					JSONObject c = jArray.getJSONObject(0);
					Data = c.getString("Data");
					if (Data.equalsIgnoreCase("Update Version")) {
						responce = 500;
						return responce;
					}
				}
			}

			// On true, nothing is written to the local tables here; success is signalled only by
			// the unchanged 0.
			if (serverResponse.equalsIgnoreCase("true")) {
				ContentValues cv = new ContentValues();
				cv.put("IsSync", "Y");
				db.open();
				db.close();
			} else {
				responce = 13;
				Error = "Upload Failed, Please Try Again!!";
			}

		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	// Uploads rejected (FAQ_Status='R') transactions, one request per TransID
	public int UploadPaddyRejectionDetails() {
		// The result codes match UploadPaddyProcurementDetails: 55, 13, 25 or 500, and 10, 11 or 1
		// for failures.
		int responce = 0;

		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			db.open();
			// Only the distinct TransIDs are read up front. The XML for each one is built inside
			// the loop, reopening the database per TransID.
			List<String> transIDList = db
					.getSingleColumnData("select distinct TransID from PADDY_TRANSACTION_DETAILS "
							+ "where FAQ_Status='R' and IsSync='N'");
			db.close();

			// An empty list skips the loop and returns 25 with "No Data to Upload".
			if (transIDList.size() > 0) {

				int count = 0;
				for (int i = 0; i < transIDList.size(); i++) {

					String TransID = transIDList.get(i);
					db.open();
					StringBuilder FarmerTransactionXML = new StringBuilder();
					FarmerTransactionXML.append("<FarmerPaddy_DETAILS>");

					// All rejected samples of the TransID are selected, without the IsSync filter
					// used for the list above.
					Cursor allSamples = db
							.getTableDataCursor("select * from PADDY_TRANSACTION_DETAILS where TransID='"
									+ escapeSqlLiteral(TransID) + "' and FAQ_Status='R'");

					if (allSamples.getCount() > 0) {
						if (allSamples.moveToFirst()) {
							do {

								String type = allSamples
										.getString(allSamples
												.getColumnIndex("PaddyType"));

								// Each sample becomes one <PADDY_REJECTION_DETAILS> element inside
								// <FarmerPaddy_DETAILS>; there is no summary document for
								// rejections.
								FarmerTransactionXML
										.append("<PADDY_REJECTION_DETAILS>");

								FarmerTransactionXML
										.append("<PPCID>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("PPCID"))
												+ "</PPCID>")
										.append("<TransID>" + TransID
												+ "</TransID>")
										.append("<AadhaarNo>"
												+ allSamples.getString(allSamples
														.getColumnIndex("AadhaarNo"))
												+ "</AadhaarNo>")
										.append("<Mobile></Mobile>")
										.append("<TokenNo>"
												+

												allSamples.getString(allSamples
														.getColumnIndex("TokenNo"))
												+ "</TokenNo>")
										.append("<FAQ_Type>"
												+ allSamples.getString(allSamples
														.getColumnIndex("PaddyTestType"))
												+ "</FAQ_Type>")
										.append("<PaddyType>"
												+ allSamples.getString(allSamples
														.getColumnIndex("PaddyType"))
												+ "</PaddyType>")
										.append("<RegistrationNo>"
												+ allSamples.getString(allSamples
														.getColumnIndex("RegistrationNo"))
												+ "</RegistrationNo>")
										.append("<FAQ_Date>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("FAQ_Date"))
												+ "</FAQ_Date>")
										.append("<FAQ_Status>"

												+ allSamples.getString(allSamples
														.getColumnIndex("FAQ_Status"))
												+ "</FAQ_Status>")
										.append("<InOrganicForeignMatter>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("InOrganicForeignMatter"))
												+ "</InOrganicForeignMatter>")
										.append("<OrganicForeignMatter>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("OrganicForeignMatter"))
												+ "</OrganicForeignMatter>")
										.append("<ImmaturedGrains>"
												+ allSamples.getString(allSamples
														.getColumnIndex("ImmaturedGrains"))
												+ "</ImmaturedGrains>")
										.append("<DamagedGrains>"
												+ allSamples.getString(allSamples
														.getColumnIndex("DamagedGrains"))
												+ "</DamagedGrains>");
								if (type.equalsIgnoreCase("2")) {
									FarmerTransactionXML
											.append("<LowGradeGrain></LowGradeGrain>");
								} else {
									FarmerTransactionXML
											.append("<LowGradeGrain>"
													+ allSamples
															.getString(allSamples
																	.getColumnIndex("LowGradeGrain"))
													+ "</LowGradeGrain>");
								}

								// Remarks is the only field here passed through escapeXmlText, so
								// text such as "wet & dark" is sent as "wet &amp; dark". The other
								// values are inserted as stored.
								FarmerTransactionXML
										.append("<Moisture>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("Moisture"))
												+ "</Moisture>")

										.append("<Remarks>"
												+ escapeXmlText(allSamples.getString(allSamples
														.getColumnIndex("Remarks")))
												+ "</Remarks>")
										.append("<CreatedDate>"
												+ allSamples
														.getString(allSamples
																.getColumnIndex("CreatedDate"))
												+ "</CreatedDate>")
										.append("<CreatedBy>"
												+ allSamples.getString(allSamples
														.getColumnIndex("PPCID"))
												+ "</CreatedBy>");

								FarmerTransactionXML
										.append("</PADDY_REJECTION_DETAILS>");
							} while (allSamples.moveToNext());
						}
					}

					allSamples.close();

					db.close();

					FarmerTransactionXML.append("</FarmerPaddy_DETAILS>");

					// Rejections go to their own service, INSERT_PaddyRejection, and carry no
					// PaddyDataXML parameter.
					String Service_Name = "INSERT_PaddyRejection";
					Log.e("Method Name", Service_Name);
					SOAP_ACTION = namespace + Service_Name;
					request = new SoapObject(namespace, Service_Name);
					request.addProperty("DeviceID", HomeData.sDeviceId);
					request.addProperty("VersionID", HomeData.sAppVersion);
					request.addProperty("PPCID", PPCID);
					request.addProperty("FarmerTransactionXML",
							FarmerTransactionXML.toString());
					request.addProperty("TypeVal", "I");
					envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					androidHttpTransport = new HttpTransportSE(url, 70000);
					androidHttpTransport.debug = true;
					androidHttpTransport.call(SOAP_ACTION, envelope);
					serverResponse = envelope.getResponse().toString();
					Log.d("SERVER RESPONSE", serverResponse);
					if (serverResponse.contains("Data")) {
						JSONArray jArray = new JSONArray(serverResponse);
						if (jArray.length() > 0) {
							JSONObject c = jArray.getJSONObject(0);
							Data = c.getString("Data");
							if (Data.equalsIgnoreCase("Update Version")) {
								responce = 500;
								return responce;
							}
						}
					}
					// As in the procurement upload, only a bare true counts as accepted.
					if (serverResponse.equalsIgnoreCase("true")) {
						count++;
						ContentValues cv = new ContentValues();
						cv.put("IsSync", "Y");
						db.open();
						// Marks every rejected row of the TransID synced, matching the
						// FAQ_Status='R' filter used when building the XML.
						db.updateTableData("PADDY_TRANSACTION_DETAILS", cv,
								"TransID='" + escapeSqlLiteral(TransID) + "'"
										+ " and FAQ_Status='R'");
						db.close();
					}
				}
				// 55 when at least one TransID was accepted, otherwise 13 with the retry message.
				if (count > 0) {
					responce = 55;
				} else {
					responce = 13;
					Error = "Upload Failed, Please Try Again!!";
				}

			} else {
				responce = 25;
				Error = "No Data to Upload";
			}

		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}

		return responce;
	}

	public int UploadFarmerRegistrationDetails() {
		// Uploads every farmer registration not marked synced, each with its land rows, one
		// request per farmer. It returns 12 (not 55) when at least one farmer is accepted, 13 when
		// none is, and 25 when nothing is pending.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			ArrayList<HashMap<String, String>> uploadFarmersXMLdocList = new ArrayList<HashMap<String, String>>();

			db.open();
			// Downloaded farmers were stored with IsSync='Y' by GetFarmerDetails, so this
			// selection picks up only locally created or changed rows.
			Cursor testCur = db
					.getTableDataCursor("select * from FARMER_REGISTRATION_DETAILS where IsSync!='Y'");
			if (testCur.getCount() > 0) {
				if (testCur.moveToFirst()) {
					do {

						String RegistrationNo = testCur.getString(testCur
								.getColumnIndex("RegistrationNo"));

						// IsUpdate is kept with the XML and sent as TypeVal, so the server
						// receives each row's own flag.
						String IsUpdate = testCur.getString(testCur
								.getColumnIndex("IsUpdate"));

						String updatedDate = testCur.getString(testCur
								.getColumnIndex("UpdatedDate"));

						// Free-text address and branch fields (FHouseNo, FStreetName, BranchName)
						// go through escapeXmlText, so characters such as & or < cannot break
						// FarmerDataXML. The remaining values are inserted as stored, and the
						// PPC's own id fills <PPCID>.
						String farmerXmlDoc = "<RegistrationNo>"
								+ RegistrationNo
								+ "</RegistrationNo>"
								+ "<Enjoyer_Nature>"
								+ testCur.getString(testCur
										.getColumnIndex("IsEnjoymentNature"))
								+ "</Enjoyer_Nature>"
								+ "<FarmerName>"
								+ testCur.getString(testCur
										.getColumnIndex("FarmerName"))
								+ "</FarmerName>"
								+ "<Gender>"
								+ testCur.getString(testCur
										.getColumnIndex("Gender"))
								+ "</Gender>"
								+ "<Age>"
								+ testCur.getString(testCur
										.getColumnIndex("Age"))
								+ "</Age>"
								+ "<AadhaarNo>"
								+ testCur.getString(testCur
										.getColumnIndex("AadhaarNo"))
								+ "</AadhaarNo>"
								+ "<FarmerFatherName>"
								+ testCur.getString(testCur
										.getColumnIndex("FarmerFatherName"))
								+ "</FarmerFatherName>"
								+ "<FDoorNo>"
								+ escapeXmlText(testCur.getString(testCur
										.getColumnIndex("FHouseNo")))
								+ "</FDoorNo>"
								+ "<FLandMark>"
								+ escapeXmlText(testCur.getString(testCur
										.getColumnIndex("FStreetName")))
								+ "</FLandMark>"
								+ "<FDistrictName>"
								+ testCur.getString(testCur
										.getColumnIndex("FDistrictID"))
								+ "</FDistrictName>"
								+ "<FMandalName>"
								+ testCur.getString(testCur
										.getColumnIndex("FMandalID"))
								+ "</FMandalName>"
								+ "<FVillageName>"
								+ testCur.getString(testCur
										.getColumnIndex("FVillageID"))
								+ "</FVillageName>"
								+ "<FPincode>"
								+ testCur.getString(testCur
										.getColumnIndex("FPincode"))
								+ "</FPincode>"
								+ "<FMobile>"
								+ testCur.getString(testCur
										.getColumnIndex("FMobile"))
								+ "</FMobile>"
								+ "<FEmail>"
								+ testCur.getString(testCur
										.getColumnIndex("FEmail")) + "</FEmail>"
								+ "<BankName>"
								+ testCur.getString(testCur
										.getColumnIndex("BankName"))
								+ "</BankName>"
								+ "<BranchName>"
								+ escapeXmlText(testCur.getString(testCur
										.getColumnIndex("BranchName")))
								+ "</BranchName>"
								+ "<IFSCCode>"
								+ testCur.getString(testCur
										.getColumnIndex("IFSCCode"))
								+ "</IFSCCode>"
								+ "<NameasperBank>"
								+ testCur.getString(testCur
										.getColumnIndex("NameasperBank"))
								+ "</NameasperBank>"
								+ "<BankAccountNo>"
								+ testCur.getString(testCur
										.getColumnIndex("BankAccountNo"))
								+ "</BankAccountNo>"
								+ "<CreatedBy>"
								+ testCur.getString(testCur
										.getColumnIndex("CreatedBy"))
								+ "</CreatedBy>"
								+ "<CreatedDate>"
								+ updatedDate
								+ "</CreatedDate>"
								+ "<BankPassBook>"
								+ testCur.getString(testCur
										.getColumnIndex("BankPassBook"))
								+ "</BankPassBook>"
								+ "<PattadharPassbook>"
								+ testCur.getString(testCur
										.getColumnIndex("PattadharPassbook"))
								+ "</PattadharPassbook>"
								+ "<VROCertificate>"
								+ testCur.getString(testCur
										.getColumnIndex("VROCertificate"))
								+ "</VROCertificate>"
								+ "<PPCID>"
								+ PPCID
								+ "</PPCID>"
								+ "<UpdatedBy>"
								+ testCur.getString(testCur
										.getColumnIndex("UpdatedBy"))
								+ "</UpdatedBy>"
								+ "<UpdatedDate>"
								+ updatedDate
								+ "</UpdatedDate>" + "";

						// Each map carries the registration number, IsUpdate, the farmer XML and,
						// after the next loop, the land XML for one farmer.
						HashMap<String, String> maplist = new HashMap<String, String>();
						maplist.put("RegistrationNo", RegistrationNo);
						maplist.put("IsUpdate", IsUpdate);
						maplist.put("FarmerXmlDoc",
								"<FARMER_REGISTRATION_DETAILS>" + farmerXmlDoc
										+ "</FARMER_REGISTRATION_DETAILS>");

						uploadFarmersXMLdocList.add(maplist);

					} while (testCur.moveToNext());
				}

				testCur.close();
				db.close();

				// A second pass attaches land XML to each farmer, opening and closing the database
				// per farmer.
				for (int i = 0; i < uploadFarmersXMLdocList.size(); i++) {
					db.open();

					// SQLite accepts == as equality, so this selects exactly the land rows of that
					// registration number, with the quote escaped.
					Cursor LANDcur = db
							.getTableDataCursor("select * from FARMER_LAND_DETAILS where RegistrationNo=='"
									+ escapeSqlLiteral(uploadFarmersXMLdocList.get(i).get(
											"RegistrationNo")) + "'");
					if (LANDcur.getCount() > 0) {
						if (LANDcur.moveToFirst()) {
							StringBuilder xmlDoc = new StringBuilder();
							xmlDoc.append("<LANDOWNER_DETAILS>");
							do {
								xmlDoc.append("<FARMER_LANDOWNER_DETAILS>");

								xmlDoc.append("<RegistrationNo>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("RegistrationNo"))
										+ "</RegistrationNo>"
										+ "<OwnerName>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("OwnerName"))
										+ "</OwnerName>"
										+ "<OwnerAadhaarNo>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("OwnerAadhaarNo"))
										+ "</OwnerAadhaarNo>"
										+ "<OwnerDistrictName>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("OwnerDistrictID"))
										+ "</OwnerDistrictName>"
										+ "<OwnerMandalName>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("OwnerMandalID"))
										+ "</OwnerMandalName>"
										+ "<OwnerVillageName>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("OwnerVillageID"))
										+ "</OwnerVillageName>"
										+ "<IsEnjoymentNature>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("IsEnjoymentNature"))
										+ "</IsEnjoymentNature>"
										+ "<RelationWithOwner>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("RelationWithOwner"))
										+ "</RelationWithOwner>"
										+ "<SurveyNo>"
										+ escapeXmlText(LANDcur.getString(LANDcur
												.getColumnIndex("SurveyNo")))
										+ "</SurveyNo>"
										+ "<PassbookNo>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("PassbookNo"))
										+ "</PassbookNo>"
										+ "<KhattaNo>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("KhattaNo"))
										+ "</KhattaNo>"
										+ "<Extent>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("LandInAcers"))
										+ "</Extent>" + "<TotalLeaseExtent>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("TotalLeaseExtent"))
										+ "</TotalLeaseExtent>"
										+ "<TotalExtent>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("TotalExtent"))
										+ "</TotalExtent>" + "<LandType>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("LandType"))
										+ "</LandType>" + "<CreatedBy>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("CreatedBy"))
										+ "</CreatedBy>" + "<CreatedDate>"
										+ LANDcur.getString(LANDcur
												.getColumnIndex("CreatedDate"))
										+ "</CreatedDate>");

								xmlDoc.append("</FARMER_LANDOWNER_DETAILS>");

							} while (LANDcur.moveToNext());

							xmlDoc.append("</LANDOWNER_DETAILS>");

							// LandXmlDoc is added only when land rows exist. For a farmer without
							// land rows the map has no such key, and the request then passes null
							// as LandOwnerDataXML.
							uploadFarmersXMLdocList.get(i).put("LandXmlDoc",
									xmlDoc.toString());

						}

					}
					LANDcur.close();

					db.close();
				}

				// The third pass sends the requests; at this point all cursors are closed and the
				// database is shut.
				int count = 0;
				for (int i = 0; i < uploadFarmersXMLdocList.size(); i++) {

					String Service_Name = "INSERT_UPDATE_FarmerDetails";
					Log.e("Method Name", Service_Name);
					SOAP_ACTION = namespace + Service_Name;
					request = new SoapObject(namespace, Service_Name);
					request.addProperty("DeviceID", HomeData.sDeviceId);
					request.addProperty("VersionID", HomeData.sAppVersion);
					request.addProperty("PPCID", PPCID);
					request.addProperty("FarmerDataXML", uploadFarmersXMLdocList
							.get(i).get("FarmerXmlDoc"));
					request.addProperty("LandOwnerDataXML", uploadFarmersXMLdocList
							.get(i).get("LandXmlDoc"));
					// TypeVal carries the row's IsUpdate value unchanged.
					request.addProperty("TypeVal", uploadFarmersXMLdocList.get(i)
							.get("IsUpdate"));
					envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					androidHttpTransport = new HttpTransportSE(url, 70000);
					androidHttpTransport.debug = true;
					androidHttpTransport.call(SOAP_ACTION, envelope);
					serverResponse = envelope.getResponse().toString();
					Log.d("SERVER RESPONSE", serverResponse);

					if (serverResponse.contains("Data")) {
						JSONArray jArray = new JSONArray(serverResponse);
						if (jArray.length() > 0) {
							JSONObject c = jArray.getJSONObject(0);
							Data = c.getString("Data");
							if (Data.equalsIgnoreCase("Update Version")) {
								responce = 500;
								return responce;
							}
						}
					}

					// Only a bare true counts. The farmer row is then marked IsSync='Y'; land rows
					// have no sync flag and are not changed.
					if (serverResponse.equalsIgnoreCase("true")) {
						count++;
						ContentValues cv = new ContentValues();
						cv.put("IsSync", "Y");
						db.open();
						// The update matches the exact registration number that was sent, escaped
						// for the SQL literal.
						db.updateTableData("FARMER_REGISTRATION_DETAILS", cv,
								"RegistrationNo='"
										+ escapeSqlLiteral(uploadFarmersXMLdocList.get(i).get(
												"RegistrationNo")) + "'");
						db.close();
					}
				}
				// Any single acceptance gives 12, even when other farmers failed and remain
				// pending.
				if (count > 0) {
					responce = 12;
				} else {
					responce = 13;
					Error = "Upload Failed, Please Try Again!!";
				}

			} else {
				testCur.close();
				Error = "No Data to Upload";
				responce = 25;
			}

		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int UploadFarmerRegistrationDetails_Online() {
		// Sends the farmer and land XML held in FarmerRegistration's static fields and writes
		// nothing locally. It returns 12 on true and 13 otherwise, and I/O or XML parse failures
		// keep the initial 11.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			String Service_Name = "INSERT_UPDATE_FarmerDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			// These static fields must be filled before the call, since toString is called on
			// both.
			request.addProperty("FarmerDataXML",
					FarmerRegistration.FarmerXmlDoc.toString());
			request.addProperty("LandOwnerDataXML",
					FarmerRegistration.LandXmlDoc.toString());
			// TypeVal comes from FarmerRegistration.IsUpdate, as the batch upload takes it from
			// each row.
			request.addProperty("TypeVal", FarmerRegistration.IsUpdate);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 70000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			serverResponse = envelope.getResponse().toString();
			Log.d("SERVER RESPONSE", serverResponse);
			if (serverResponse.contains("Data")) {
				JSONArray jArray = new JSONArray(serverResponse);
				if (jArray.length() > 0) {
					JSONObject c = jArray.getJSONObject(0);
					Data = c.getString("Data");
					if (Data.equalsIgnoreCase("Update Version")) {
						responce = 500;
						return responce;
					}
				}
			}
			// The server's bare true is the only success.
			if (serverResponse.equalsIgnoreCase("true")) {
				responce = 12;
			} else {
				responce = 13;
				Error = "Upload Failed, Please Try Again!!";
			}

		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			// These two catches do not assign, so such failures return the initial 11.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int GET_MasterFarmerDetails() {
		// Inserts each received master farmer into MasterFarmer_Details without matching or
		// clearing existing rows, returning 12 after the loop.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "GET_MasterFarmerDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 50000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("GET_MasterFarmerDetails", xml);
			System.out.println("********Response : "
					+ envelope.getResponse().toString());
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (jsonObject.has("Data")) {
						// Here the Data text is written to Error rather than to Data, so after a
						// version notice Error holds "Update Version" and Data keeps its old
						// value.
						Error = jsonObject.getString("Data");
						if (Error.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					// The server's short names are mapped to local columns. For example, District
					// goes to FDistrictID, AADHARNo to AadhaarNo and BankACNo to BankAccountNo.
					if (!jsonObject.equals(null)) {
						ContentValues cv = new ContentValues();
						if (jsonObject.has("RowId"))
							cv.put("RowID", jsonObject.getString("RowId"));
						if (jsonObject.has("FarmerName"))
							cv.put("FarmerName", jsonObject.getString("FarmerName"));
						if (jsonObject.has("FarmerFatherName"))
							cv.put("FarmerFatherName", jsonObject
									.getString("FarmerFatherName"));
						if (jsonObject.has("District"))
							cv.put("FDistrictID",
									jsonObject.getString("District"));
						if (jsonObject.has("Mandal"))
							cv.put("FMandalID", jsonObject.getString("Mandal"));
						if (jsonObject.has("Village"))
							cv.put("FVillageID", jsonObject.getString("Village"));
						if (jsonObject.has("MobileNo"))
							cv.put("FMobile", jsonObject.getString("MobileNo"));
						if (jsonObject.has("AADHARNo"))
							cv.put("AadhaarNo", jsonObject.getString("AADHARNo"));
						if (jsonObject.has("BankName"))
							cv.put("BankName", jsonObject.getString("BankName"));
						if (jsonObject.has("BankACNo"))
							cv.put("BankAccountNo",
									jsonObject.getString("BankACNo"));
						if (jsonObject.has("BranchName"))
							cv.put("BranchName",
									jsonObject.getString("BranchName"));
						if (jsonObject.has("IFSCcode"))
							cv.put("IFSCCode", jsonObject.getString("IFSCcode"));
						if (jsonObject.has("PattadarPassbookNo"))
							cv.put("PattadharPassbook",
									jsonObject.getString("PattadarPassbookNo"));
						if (jsonObject.has("Created_By"))
							cv.put("CreatedBy", jsonObject.getString("Created_By"));
						if (jsonObject.has("Created_Date"))
							cv.put("CreatedDate",
									jsonObject.getString("Created_Date"));

						// Rows are stored as synced, as the farmer download does for its table.
						cv.put("IsSync", "Y");
						db.open();
						db.insertTableDate("MasterFarmer_Details", cv);
						db.close();

					}
				}
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int Gunny_Acknowledgement() {
		// Uploads receipt details for gunny orders that were received locally but not yet synced,
		// one request per order. It returns 55, 13 or 25 like the other batch uploads.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			ArrayList<HashMap<String, String>> uploadGunnyAcknwldgmntXMLdocList = new ArrayList<HashMap<String, String>>();

			db.open();
			// RECEIVED_BY!='' skips orders stored by Get_GunnyDetails until a receiver has been
			// recorded for them.
			Cursor testCur = db
					.getTableDataCursor("select * from GUNNYS_ORDERS_DETAILS where "
							+ "IsSync!='Y' and RECEIVED_BY!=''");
			if (testCur.getCount() > 0) {
				if (testCur.moveToFirst()) {
					do {

						String orderId = testCur.getString(testCur
								.getColumnIndex("ORDERID"));

						// The RECEIVED_* counts are sent under Newbags, OldBags and TotalBags. The
						// receiver and receipt date go in UpdatedBy and UpdatedDate.
						String gunnyXmlDoc = "<PPCID>" + PPCID + "</PPCID>"
								+ "<OrderId>" + orderId + "</OrderId>"

								+ "<Newbags>"
								+ testCur.getString(testCur
										.getColumnIndex("RECEIVED_NEW_GUNNIES"))
								+ "</Newbags>" + "<OldBags>"
								+ testCur.getString(testCur
										.getColumnIndex("RECEIVED_OLD_GUNNIES"))
								+ "</OldBags>" + "<TotalBags>"
								+ testCur.getString(testCur
										.getColumnIndex("RECEIVED_TOTAL_GUNNIES"))
								+ "</TotalBags>" + "<UpdatedBy>"
								+ testCur.getString(testCur
										.getColumnIndex("RECEIVED_BY"))
								+ "</UpdatedBy>" + "<UpdatedDate>"
								+ testCur.getString(testCur
										.getColumnIndex("RECEIVED_DATE"))
								+ "</UpdatedDate>";

						HashMap<String, String> maplist = new HashMap<String, String>();
						// The order id is kept next to its XML so that a true reply can mark that
						// exact order synced.
						maplist.put("GunnyXmlDoc", "<GunnyAck_DETAILS>"
								+ gunnyXmlDoc + "</GunnyAck_DETAILS>");
						maplist.put("OrderId", orderId);
						uploadGunnyAcknwldgmntXMLdocList.add(maplist);
					} while (testCur.moveToNext());
				}
				testCur.close();
				db.close();

				// Counts accepted orders; any one acceptance yields 55.
				int count = 0;
				for (int i = 0; i < uploadGunnyAcknwldgmntXMLdocList.size(); i++) {
					String Service_Name = "Gunny_Acknowledgement";
					Log.e("Method Name", Service_Name);
					SOAP_ACTION = namespace + Service_Name;
					request = new SoapObject(namespace, Service_Name);
					request.addProperty("DeviceID", HomeData.sDeviceId);
					request.addProperty("VersionID", HomeData.sAppVersion);
					request.addProperty("PPCID", PPCID);
					request.addProperty("DataXML", uploadGunnyAcknwldgmntXMLdocList
							.get(i).get("GunnyXmlDoc"));
					envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					androidHttpTransport = new HttpTransportSE(url, 70000);
					androidHttpTransport.debug = true;
					androidHttpTransport.call(SOAP_ACTION, envelope);
					serverResponse = envelope.getResponse().toString();
					Log.d("SERVER RESPONSE", serverResponse);
					if (serverResponse.contains("Data")) {
						JSONArray jArray = new JSONArray(serverResponse);
						if (jArray.length() > 0) {
							JSONObject c = jArray.getJSONObject(0);
							Data = c.getString("Data");
							if (Data.equalsIgnoreCase("Update Version")) {
								responce = 500;
								return responce;
							}
						}
					}

					// Only a bare true marks the order IsSync='Y'; other replies leave it pending
					// for the next run.
					if (serverResponse.equalsIgnoreCase("true")) {
						count++;
						ContentValues cv = new ContentValues();
						cv.put("IsSync", "Y");
						db.open();
						db.updateTableData("GUNNYS_ORDERS_DETAILS", cv,
								"ORDERID='"
										+ escapeSqlLiteral(uploadGunnyAcknwldgmntXMLdocList
												.get(i).get("OrderId")) + "'");
						db.close();
					}
				}
				if (count > 0) {
					responce = 55;
				} else {
					responce = 13;
					Error = "Upload Failed, Please Try Again!!";
				}

			} else {
				// With nothing to send, the cursor is closed and 25 is returned without a network
				// call.
				testCur.close();
				responce = 25;
				Error = "No Data to Upload";
			}

		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int Token_Generate() {
		// Uploads each PADDY_TOKEN_DETAILS row not marked synced as its own request, and marks it
		// synced by TokenNo when the server answers true. It returns 55, 13 or 25 like the other
		// batch uploads.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			ArrayList<HashMap<String, String>> uploadTokenXMLdocList = new ArrayList<HashMap<String, String>>();

			db.open();
			// Every column of the pending rows is read, and the XML uses the TokenNo, FarmerName,
			// PPCID, Mobile, CreatedBy and CreatedDate columns.
			Cursor testCur = db
					.getTableDataCursor("select * from PADDY_TOKEN_DETAILS where "
							+ "IsSync!='Y'");
			if (testCur.getCount() > 0) {
				if (testCur.moveToFirst()) {
					do {

						String tokenno = testCur.getString(testCur
								.getColumnIndex("TokenNo"));

						// Unlike the other uploads, the PPCID tag here comes from the token row
						// itself, not from PPC_MASTER.
						String tokenXmlDoc = "<TokenNo>" + tokenno + "</TokenNo>"
								+ "<FarmerName>"
								+ testCur.getString(testCur
										.getColumnIndex("FarmerName"))
								+ "</FarmerName>" + "<PPCID>"
								+ testCur.getString(testCur
										.getColumnIndex("PPCID")) + "</PPCID>"
								+ "<Mobile>"
								+ testCur.getString(testCur
										.getColumnIndex("Mobile"))
								+ "</Mobile>"

								+ "<CreatedBy>"
								+ testCur.getString(testCur
										.getColumnIndex("CreatedBy"))
								+ "</CreatedBy>" + "<CreatedDate>"
								+ testCur.getString(testCur
										.getColumnIndex("CreatedDate"))
								+ "</CreatedDate>";

						HashMap<String, String> maplist = new HashMap<String, String>();
						maplist.put("TokenXmlDoc", "<PADDY_TOKEN_DETAILS>"
								+ tokenXmlDoc + "</PADDY_TOKEN_DETAILS>");
						// TokenNo is stored beside the XML so the later update can mark the right
						// row.
						maplist.put("TokenNo", tokenno);
						uploadTokenXMLdocList.add(maplist);
					} while (testCur.moveToNext());
				}

				testCur.close();
				db.close();

				int count = 0;
				for (int i = 0; i < uploadTokenXMLdocList.size(); i++) {
					String Service_Name = "Token_Generate";
					Log.e("Method Name", Service_Name);
					SOAP_ACTION = namespace + Service_Name;
					request = new SoapObject(namespace, Service_Name);
					request.addProperty("DeviceID", HomeData.sDeviceId);
					request.addProperty("VersionID", HomeData.sAppVersion);
					request.addProperty("PPCID", PPCID);
					request.addProperty("ToKenDataXML", uploadTokenXMLdocList
							.get(i).get("TokenXmlDoc"));
					envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					androidHttpTransport = new HttpTransportSE(url, 70000);
					androidHttpTransport.debug = true;
					androidHttpTransport.call(SOAP_ACTION, envelope);
					serverResponse = envelope.getResponse().toString();
					Log.d("SERVER RESPONSE", serverResponse);
					if (serverResponse.contains("Data")) {
						JSONArray jArray = new JSONArray(serverResponse);
						if (jArray.length() > 0) {
							JSONObject c = jArray.getJSONObject(0);
							Data = c.getString("Data");
							if (Data.equalsIgnoreCase("Update Version")) {
								responce = 500;
								return responce;
							}
						}
					}

					// A version notice returns 500 before this test, leaving the current and
					// remaining tokens unsynced.
					if (serverResponse.equalsIgnoreCase("true")) {
						count++;
						ContentValues cv = new ContentValues();
						cv.put("IsSync", "Y");
						db.open();
						db.updateTableData("PADDY_TOKEN_DETAILS", cv,
								"TokenNo='"
										+ escapeSqlLiteral(uploadTokenXMLdocList
												.get(i).get("TokenNo")) + "'");
						db.close();
					}
				}
				if (count > 0) {
					responce = 55;
				} else {
					responce = 13;
					Error = "Upload Failed, Please Try Again!!";
				}
			} else {
				testCur.close();
				responce = 25;
				Error = "No Data to Upload";
			}

		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int UploadPaddyDispatchDetails() {
		// Uploads dispatch rows whose Is_Sync is 'P', then sets Is_Sync to 'Y' by TruckSheetID
		// when the server answers true. Rows with any other Is_Sync value are never read here.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			ArrayList<HashMap<String, String>> uploadPaddyDispatchXMLdocList = new ArrayList<HashMap<String, String>>();

			db.open();
			// This table uses Is_Sync with the pending value 'P', unlike the IsSync='N' convention
			// of the other tables.
			Cursor testCur = db
					.getTableDataCursor("select * from PADDY_DISPATCHASES_TO_MILLER where "
							+ " Is_Sync='P'");
			if (testCur.getCount() > 0) {
				if (testCur.moveToFirst()) {
					do {

						String truckSheetId = testCur.getString(testCur
								.getColumnIndex("TruckSheetID"));
						
						// The VerifiedBy value is read once and sent as <VerifiedBy>.
						String VRO = testCur.getString(testCur
								.getColumnIndex("VerifiedBy"));

						// CreatedBy is always the PPC's own id, while the other values come from
						// the row as stored. The NewBags tag is filled from the NewGags column.
						String xmlDoc = "<TruckSheetID>" + truckSheetId
								+ "</TruckSheetID>" + "<PPC_ID>"
								+ testCur.getString(testCur.getColumnIndex("PPC_ID"))
								+ "</PPC_ID>" + "<MillerID>"
								+ testCur.getString(testCur.getColumnIndex("MillerID"))
								+ "</MillerID>" + "<MillerName>"
								+ testCur.getString(testCur.getColumnIndex("MillerName"))
								+ "</MillerName>" + "<TransportID>"
								+ testCur.getString(testCur.getColumnIndex("TransportID"))
								+ "</TransportID>" + "<TransportName>"
								+ testCur.getString(testCur.getColumnIndex("TransportName"))
								+ "</TransportName>" + "<TransportDate>"
								+ testCur.getString(testCur.getColumnIndex("TransportDate"))
								+ "</TransportDate>" + "<VehicleType>"
								+ testCur.getString(testCur.getColumnIndex("VehicleType"))
								+ "</VehicleType>" + "<VehicleNumber>"
								+ testCur.getString(testCur.getColumnIndex("VehicleNumber"))
								+ "</VehicleNumber>" + "<DriverName>"
								+ testCur.getString(testCur.getColumnIndex("DriverName"))
								+ "</DriverName>" + "<DriverLicenceNumber>"
								+ testCur.getString(testCur.getColumnIndex("DriverLicenceNumber"))
								+ "</DriverLicenceNumber>" + "<DriverMobileNumber>"
								+ testCur.getString(testCur.getColumnIndex("DriverMobileNumber"))
								+ "</DriverMobileNumber>" + "<PaddyType>"
								+ testCur.getString(testCur.getColumnIndex("PaddyType"))
								+ "</PaddyType>" + "<NewBags>"
								+ testCur.getString(testCur.getColumnIndex("NewGags"))
								+ "</NewBags>" + "<OldBags>"
								+ testCur.getString(testCur.getColumnIndex("OldBags"))
								+ "</OldBags>" + "<TotalBags>"
								+ testCur.getString(testCur.getColumnIndex("TotalBags"))
								+ "</TotalBags>" + "<TotalQty>"
								+ testCur.getString(testCur.getColumnIndex("TotalQty"))
								+ "</TotalQty>" + "<CreatedBy>"
								+ PPCID + "</CreatedBy>" + "<VerifiedBy>"
								+ VRO + "</VerifiedBy>" + "<CreatedDate>"
								+ testCur.getString(testCur.getColumnIndex("CreatedDate"))
								+ "</CreatedDate>" + "<UpdatedBy>"
								+ testCur.getString(testCur.getColumnIndex("UpdatedBy"))
								+ "</UpdatedBy>" + "<UpdatedDate>"
								+ testCur.getString(testCur.getColumnIndex("UpdatedDate"))
								+ "</UpdatedDate>" + "";

						HashMap<String, String> maplist = new HashMap<String, String>();
						// TruckSheetID identifies the row to mark once its XML is accepted.
						maplist.put("TruckSheetID", truckSheetId);
						maplist.put("PaddyDataXMLDoc",
								"<PPCTrasportDataXML>" + xmlDoc
										+ "</PPCTrasportDataXML>");
						uploadPaddyDispatchXMLdocList.add(maplist);
					} while (testCur.moveToNext());
				}
				testCur.close();
				db.close();

				int count = 0;
				for (int i = 0; i < uploadPaddyDispatchXMLdocList.size(); i++) {
					String Service_Name = "INSERT_PPCMillerData";
					Log.e("Method Name", Service_Name);
					SOAP_ACTION = namespace + Service_Name;
					request = new SoapObject(namespace, Service_Name);
					request.addProperty("DeviceID", HomeData.sDeviceId);
					request.addProperty("VersionID", HomeData.sAppVersion);
					request.addProperty("PPCID", PPCID);
					request.addProperty("PPCTrasportDataXML",
							uploadPaddyDispatchXMLdocList.get(i).get("PaddyDataXMLDoc"));
					request.addProperty("TypeVal", "I");
					envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					androidHttpTransport = new HttpTransportSE(url, 70000);
					androidHttpTransport.debug = true;
					androidHttpTransport.call(SOAP_ACTION, envelope);
					serverResponse = envelope.getResponse().toString();
					Log.d("SERVER RESPONSE", serverResponse);

					if (serverResponse.contains("Data")) {
						JSONArray jArray = new JSONArray(serverResponse);
						if (jArray.length() > 0) {
							JSONObject c = jArray.getJSONObject(0);
							Data = c.getString("Data");
							if (Data.equalsIgnoreCase("Update Version")) {
								responce = 500;
								return responce;
							}
						}
					}

					if (serverResponse.equalsIgnoreCase("true")) {
						count++;
						ContentValues cv = new ContentValues();
						// Setting 'Y' removes the row from the 'P' selection, so an accepted
						// dispatch is not sent again.
						cv.put("Is_Sync", "Y");
						db.open();
						db.updateTableData("PADDY_DISPATCHASES_TO_MILLER", cv,
								"TruckSheetID='"
										+ escapeSqlLiteral(uploadPaddyDispatchXMLdocList.get(i)
												.get("TruckSheetID")) + "'");
						db.close();
					}
				}
				if (count > 0) {
					responce = 55;
				} else {
					responce = 13;
					Error = "Upload Failed, Please Try Again!!";
				}

			} else {
				testCur.close();
				db.close();
				
				responce = 25;
				Error = "No Data to Upload";
			}

		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int GET_MasterVechicletypeDetails() {
		// Replaces VEHICLE_TYPE_MASTER with the received types, clearing it when the first element
		// passes the version and error checks. It returns 12 after the loop, and I/O or XML parse
		// failures keep the initial 11.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			String Service_Name = "GET_MasterVechicletypeDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("GET_MasterVechicletypeDetails", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					// As in GetTransporterDetils, a notice in the first element keeps the old
					// rows, while one later in the array returns after partial inserts.
					if (i == 0) {
						db.open();
						db.deleteTableData("VEHICLE_TYPE_MASTER", null);
						db.close();
					}
					if (!jsonObject.equals(null)) {
						ContentValues cv = new ContentValues();
						if (jsonObject.has("VehicleTypeID"))
							cv.put("VEHICLE_TYPE_ID",
									jsonObject.getString("VehicleTypeID"));
						// The server's VehicleTypeName is stored under the local VEHICLE column.
						if (jsonObject.has("VehicleTypeName"))
							cv.put("VEHICLE ",
									jsonObject.getString("VehicleTypeName"));
						db.open();
						db.insertTableDate("VEHICLE_TYPE_MASTER", cv);
						db.close();

					}
				}
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int Upload_Manual_PaddyProcurementDetails() {
		// Uploads manual procurement entries grouped by TransID, without a summary document. There
		// is no separate empty check before the loop, so an empty list leaves count at 0 and the
		// final branch reports 25.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			db.open();
			// Only the distinct unsynced TransIDs are read here. All rows of each TransID are then
			// read in the loop, without an IsSync filter.
			List<String> transIDList = db
					.getSingleColumnData("SELECT distinct TransID from MANUAL_PADDYPROCUREMENT_DETAILS where "
							+ "IsSync='N'");
			db.close();

			// count is declared before the loop so the final branch can tell "nothing pending"
			// from "all refused".
			int count = 0;
			for (int i = 0; i < transIDList.size(); i++) {

				String TransID = transIDList.get(i);
				db.open();
				StringBuilder FarmerTransactionXML = new StringBuilder();
				FarmerTransactionXML.append("<FarmerPaddy_DETAILS>");

				// The database is reopened for each TransID and closed after its cursor, before
				// the network call.
				Cursor allSamples = db
						.getTableDataCursor("select * from MANUAL_PADDYPROCUREMENT_DETAILS where TransID='"
								+ escapeSqlLiteral(TransID) + "'");

				if (allSamples.getCount() > 0) {
					if (allSamples.moveToFirst()) {
						do {

							String type = allSamples
									.getString(allSamples
											.getColumnIndex("PaddyType"));

							// The RegistrationNo column fills both the AadhaarNo and
							// RegistrationNo tags, and FAQ_Date is taken from CreatedDate. This
							// XML also has no TokenNo, FAQ_Status or gunny fields.
							String AADHARNo = allSamples
									.getString(allSamples
											.getColumnIndex("RegistrationNo"));

							FarmerTransactionXML
									.append("<PADDY_TRANSACTION_DETAILS>");

							FarmerTransactionXML
									.append("<PPCID>"
											+ allSamples
													.getString(allSamples
															.getColumnIndex("PPCID"))
											+ "</PPCID>" +

											"<TransID>" + TransID
											+ "</TransID>" +

											"<AadhaarNo>" + AADHARNo
											+ "</AadhaarNo>" +

											"<Mobile></Mobile>" +

											"<FAQ_Type>"
											+ allSamples.getString(allSamples
													.getColumnIndex("PaddyTestType"))
											+ "</FAQ_Type>" +

											"<PaddyType>"
											+ allSamples.getString(allSamples
													.getColumnIndex("PaddyType"))
											+ "</PaddyType>" +

											"<RegistrationNo>" + AADHARNo
											+ "</RegistrationNo>" +

											"<FAQ_Date>"
											+ allSamples.getString(allSamples
													.getColumnIndex("CreatedDate"))
											+ "</FAQ_Date>" +

											"<InOrganicForeignMatter>"
											+ allSamples
													.getString(allSamples
															.getColumnIndex("InOrganicForeignMatter"))
											+ "</InOrganicForeignMatter>" +

											"<OrganicForeignMatter>"
											+ allSamples
													.getString(allSamples
															.getColumnIndex("OrganicForeignMatter"))
											+ "</OrganicForeignMatter>" +

											"<ImmaturedGrains>"
											+ allSamples.getString(allSamples
													.getColumnIndex("ImmaturedGrains"))
											+ "</ImmaturedGrains>" +

											"<DamagedGrains>"
											+ allSamples.getString(allSamples
													.getColumnIndex("DamagedGrains"))
											+ "</DamagedGrains>");

							// For PaddyType "2" LowGradeGrain is sent empty, matching the other
							// procurement uploads.
							if (type.equalsIgnoreCase("2")) {
								FarmerTransactionXML
										.append("<LowGradeGrain></LowGradeGrain>");
							} else {
								FarmerTransactionXML.append("<LowGradeGrain>"
										+ allSamples
												.getString(allSamples
														.getColumnIndex("LowGradeGrain"))
										+ "</LowGradeGrain>");
							}

							FarmerTransactionXML
									.append("<Moisture>"
											+ allSamples.getString(allSamples
													.getColumnIndex("Moisture"))
											+ "</Moisture>" +

											"<Quantity>"
											+ allSamples.getString(allSamples
													.getColumnIndex("Quantity"))
											+ "</Quantity>" +

											"<NewBags>"
											+ allSamples.getString(allSamples
													.getColumnIndex("NewBags"))
											+ "</NewBags>" +

											"<OldBags>"
											+ allSamples.getString(allSamples
													.getColumnIndex("OldBags"))
											+ "</OldBags>" +

											"<TotalBags>"
											+ allSamples.getString(allSamples
													.getColumnIndex("TotalBags"))
											+ "</TotalBags>" +

											"<PaddyProcured_Date>"
											+ allSamples
													.getString(allSamples
															.getColumnIndex("PaddyProcured_Date"))
											+ "</PaddyProcured_Date>" +

											"<MSPAmount>"
											+ allSamples.getString(allSamples
													.getColumnIndex("MSPAmount"))
											+ "</MSPAmount>" +

											"<TotalAmount>"
											+ allSamples.getString(allSamples
													.getColumnIndex("TotalAmount"))
											+ "</TotalAmount>" +

											"<CreatedDate>"
											+ allSamples.getString(allSamples
													.getColumnIndex("CreatedDate"))
											+ "</CreatedDate>" +

											"<CreatedBy>"
											+ allSamples.getString(allSamples
													.getColumnIndex("PPCID"))
											+ "</CreatedBy>");

							FarmerTransactionXML
									.append("</PADDY_TRANSACTION_DETAILS>");

						} while (allSamples.moveToNext());
					}
				}
				allSamples.close();

				db.close();

				FarmerTransactionXML.append("</FarmerPaddy_DETAILS>");

				// Manual entries go to INSERT_OfflinePaddyProcured, with only FarmerTransactionXML
				// and TypeVal "I" besides the usual ids.
				String Service_Name = "INSERT_OfflinePaddyProcured";
				Log.e("Method Name", Service_Name);
				SOAP_ACTION = namespace + Service_Name;
				request = new SoapObject(namespace, Service_Name);
				request.addProperty("DeviceID", HomeData.sDeviceId);
				request.addProperty("VersionID", HomeData.sAppVersion);
				request.addProperty("PPCID", PPCID);
				request.addProperty("FarmerTransactionXML",
						FarmerTransactionXML.toString());
				request.addProperty("TypeVal", "I");
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 70000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				serverResponse = envelope.getResponse().toString();
				Log.d("SERVER RESPONSE", serverResponse);
				if (serverResponse.contains("Data")) {
					JSONArray jArray = new JSONArray(serverResponse);
					if (jArray.length() > 0) {
						JSONObject c = jArray.getJSONObject(0);
						Data = c.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
				}
				// On a bare true, every row of the TransID is marked IsSync='Y'.
				if (serverResponse.equalsIgnoreCase("true")) {
					count++;
					ContentValues cv = new ContentValues();
					cv.put("IsSync", "Y");
					db.open();
					db.updateTableData("MANUAL_PADDYPROCUREMENT_DETAILS", cv,
							"TransID='" + escapeSqlLiteral(TransID) + "'");
					db.close();
				}
			}
			// Any success wins, so two TransIDs answered false and true still give 55. Only a
			// non-empty list with no acceptance gives 13.
			if (count > 0) {
				responce = 55;
			} else if (transIDList.isEmpty()) {
				// Reached when transIDList was empty, so no request was sent at all.
				responce = 25;
				Error = "No Data to Upload";
			} else {
				responce = 13;
				Error = "Upload Failed, Please Try Again!!";
			}

		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	public int GetVillageMasterDetails() {
		// Inserts every received village into VILLAGE_MASTER without matching or clearing existing
		// rows, returning 12 after the loop. I/O or XML parse failures keep the initial 11.
		int responce = 11;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "Get_MasterVillageDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("Get_MasterVillageDetails", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (!jsonObject.equals(null)) {

						ContentValues cv = new ContentValues();
						// The value stored in VILLAGE_ID is the untrimmed string from the reply.
						if (jsonObject.has("VillageID")) {
							jsonObject.getString("VillageID").trim();
							cv.put("VILLAGE_ID",
									jsonObject.getString("VillageID"));
						}
						if (jsonObject.has("DistrictID"))
							cv.put("DISTRICT_ID ",
									jsonObject.getString("DistrictID"));
						if (jsonObject.has("MandalID"))
							cv.put("MANDAL_ID",
									jsonObject.getString("MandalID"));
						// VillageName is stored in VILLAGE_NAME_EN, and VillageTelugu in
						// VILLAGE_NAME.
						if (jsonObject.has("VillageName"))
							cv.put("VILLAGE_NAME_EN ",
									jsonObject.getString("VillageName"));
						if (jsonObject.has("VillageTelugu"))
							cv.put("VILLAGE_NAME",
									jsonObject.getString("VillageTelugu"));
						// Each village is a separate insert; there is no duplicate check against
						// rows from earlier downloads.
						db.open();
						db.insertTableDate("VILLAGE_MASTER", cv);
						db.close();

					}
				}
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	// Inserts new banks into BANK_INFO and updates known ones by BANK_CODE
	public int Get_Bank_Info() {
		// Returns 12 after the whole array, 13 for [], 100 or 500 for an error or version notice,
		// and 10, 11 or 1 for failures.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "Get_MasterBankDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("Get_Bank_info", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				// The stored bank codes are read once at i == 0, trimmed in SQL, after the first
				// element passes the checks.
				List<String> Bank_codeList = null;
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (i == 0) {
						db.open();
						Bank_codeList = db
								.getSingleColumnData("select distinct trim(BANK_CODE) "
										+ "from BANK_INFO");
						db.close();
					}
					if (!jsonObject.equals(null)) {
						String BANK_CODE = "";
						ContentValues cv = new ContentValues();
						// The trimmed BankID is used for matching, while the untrimmed value is
						// what gets stored in BANK_CODE.
						if (jsonObject.has("BankID")) {
							BANK_CODE = jsonObject.getString("BankID").trim();
							cv.put("BANK_CODE", jsonObject.getString("BankID"));
						}
						if (jsonObject.has("BankName"))
							cv.put("BANK_NAME ",
									jsonObject.getString("BankName"));
						if (jsonObject.has("ShortName"))
							cv.put("BANK_SHORT_NAME",
									jsonObject.getString("ShortName"));

						// A new non-empty code is inserted. An element without BankID leaves the
						// code "" and is skipped unless the stored list holds an empty code.
						if(!BANK_CODE.equalsIgnoreCase("") && !Bank_codeList.contains(BANK_CODE)) {
							db.open();
							Log.d("DB STATUS", Long.toString(db.insertTableDate("BANK_INFO", cv)));
							db.close();
						} else if(Bank_codeList.contains(BANK_CODE)) {
							db.open();
							// quotes are doubled so the value stays inside the SQL literal
							db.updateTableData("BANK_INFO", cv,
									"BANK_CODE='" + BANK_CODE.replace("'", "''") + "'");
							db.close();
						}

					}
				}
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	// Inserts new branches into BANK_BRANCHES_INFO and updates known ones by BRANCH_ID
	public int Get_Branch_Info() {
		// Same upsert pattern as Get_Bank_Info, keyed by the trimmed BranchID in
		// BANK_BRANCHES_INFO. Each branch also stores its BankID as BANK_CODE, which links it to
		// BANK_INFO rows.
		int responce;
		try {
			db.open();
			String PPCID = db
					.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			String Service_Name = "Get_MasterBankBranchDetails";
			Log.e("Method Name", Service_Name);
			SOAP_ACTION = namespace + Service_Name;
			request = new SoapObject(namespace, Service_Name);
			request.addProperty("DeviceID", HomeData.sDeviceId);
			request.addProperty("VersionID", HomeData.sAppVersion);
			request.addProperty("PPCID", PPCID);
			envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, 120000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String xml = envelope.getResponse().toString();
			Log.d("Get_Bank_info", xml);
			JSONArray jArray = new JSONArray(xml);
			if (jArray.length() > 0) {
				// Filled once at i == 0, so branches inserted earlier in the same reply are not in
				// the list.
				List<String> BRANCH_ID_List = null;
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					if (jsonObject.has("Data")) {
						Data = jsonObject.getString("Data");
						if (Data.equalsIgnoreCase("Update Version")) {
							responce = 500;
							return responce;
						}
					}
					if (jsonObject.has("Error")) {
						Error = jsonObject.getString("Error");
						responce = 100;
						return responce;
					}
					if (i == 0) {
						db.open();
						BRANCH_ID_List = db
								.getSingleColumnData("select distinct trim(BRANCH_ID) "
										+ "from BANK_BRANCHES_INFO");
						db.close();
					}
					if (!jsonObject.equals(null)) {
						String BRANCH_ID = "";
						ContentValues cv = new ContentValues();
						// The trimmed BranchID drives matching, while the raw value is stored.
						if (jsonObject.has("BranchID")) {
							BRANCH_ID = jsonObject.getString("BranchID").trim();
							cv.put("BRANCH_ID",
									jsonObject.getString("BranchID"));
						}
						if (jsonObject.has("BankID"))
							cv.put("BANK_CODE", jsonObject.getString("BankID"));
						if (jsonObject.has("IFSC"))
							cv.put("IFSC", jsonObject.getString("IFSC"));
						if (jsonObject.has("BranchName")) {
							jsonObject.getString("BranchName").trim();
							cv.put("BRANCH_NAME",
									jsonObject.getString("BranchName"));
						}
						if (jsonObject.has("Center"))
							cv.put("CENTER", jsonObject.getString("Center"));
						if (jsonObject.has("DistrictCode"))
							cv.put("DISTRICT_CODE",
									jsonObject.getString("DistrictCode"));
						if (jsonObject.has("MandalCode"))
							cv.put("MANDAL_CODE",
									jsonObject.getString("MandalCode"));
						// A new non-empty id is inserted and a known id is updated. An element
						// without BranchID is skipped unless the stored list contains an empty id.
						if(!BRANCH_ID.equalsIgnoreCase("") && !BRANCH_ID_List.contains(BRANCH_ID)) {
							db.open();
							Log.d("DB STATUS", Long.toString(db.insertTableDate("BANK_BRANCHES_INFO", cv)));
							db.close();
						} else if(BRANCH_ID_List.contains(BRANCH_ID)) {
							db.open();
							// quotes are doubled so the value stays inside the SQL literal
							db.updateTableData("BANK_BRANCHES_INFO", cv,
									"BRANCH_ID='" + BRANCH_ID.replace("'", "''") + "'");
							db.close();
						}
					}
				}
				responce = 12;
			} else {
				Error = "Data Not Found";
				responce = 13;
			}
		} catch (java.net.SocketTimeoutException e) {
			responce = 10;
			e.printStackTrace();
		} catch (IOException e) {
			responce = 11;
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			responce = 11;
			e.printStackTrace();
		} catch (Exception e) {
			responce = 1;
			e.printStackTrace();
		}
		return responce;
	}

	// quotes are doubled so the value stays inside the SQL literal
	private static String escapeSqlLiteral(String value) {
		// String.valueOf turns null into the text "null", so a null id still yields a well-formed
		// literal. Example: a'b becomes a''b, which SQLite reads back as a'b inside '...'.
		return String.valueOf(value).replace("'", "''");
	}

	// markup characters become entities so typed text stays inside its XML element
	public static String escapeXmlText(String value) {
		// & is replaced first, so the & of the later &lt; and &gt; is not escaped again. Example:
		// "A&B <1>" becomes "A&amp;B &lt;1&gt;". Quotes are left as they are, which is enough for
		// element text but not for attribute values. null gives the text "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
