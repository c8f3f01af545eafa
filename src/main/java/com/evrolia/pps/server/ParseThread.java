/*
 * Runs one named web-service operation, or a fixed sequence of them, on its own thread and reports
 * an integer result to a Handler. The caller passes a method name and up to two string parameters.
 * run() creates a WebserviceCall, picks the branch whose name matches case-insensitively and
 * stores the integer that branch returns in Message.what. The message is sent only when a handler
 * was given, and an exception thrown by the calls sends 98 instead.
 */
package com.evrolia.pps.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ParseThread extends Thread {

    Handler mUIHandler;
    Context mContext;
    /**
     * Only firstParam and secondParam are set by the constructors, and only the login and password
     * branches pass them on.
     */
    String methodType, firstParam, secondParam, thirdParam, fourthParam;


    /**
     * Leaves both parameters null, so it suits the operations that take no arguments.
     */
    public ParseThread(Context ctx, Handler h, String methodtype) {
        mUIHandler = h;
        mContext = ctx;
        methodType = methodtype;
    }

    public ParseThread(Context ctx, Handler h, String methodtype, String fparam, String sparam) {
        mUIHandler = h;
        mContext = ctx;
        methodType = methodtype;
        firstParam = fparam;
        secondParam = sparam;
    }


    @Override
    public void run() {

        Message msg = new Message();
        // Stays 0 when methodType matches no branch, so the handler then receives 0.
        int flag = 0;
        try {
            System.out.println("***********Inside Parsethread**********");
            WebserviceCall webserviceCall = new WebserviceCall(mContext);

            // The three login checks are separate if statements placed ahead of the else-if chain.
            // Since no later name equals them ignoring case, each methodType still runs at most
            // one branch.
            if (methodType.equalsIgnoreCase("ValidateUser")) {
                flag = webserviceCall.ValidateUser(firstParam, secondParam);
            }
            if (methodType.equalsIgnoreCase("VO_LOGIN")) {
                flag = webserviceCall.VO_LOGIN(firstParam, secondParam);
            }
            if (methodType.equalsIgnoreCase("MILLER_LOGIN")) {
                flag = webserviceCall.MILLER_LOGIN(firstParam, secondParam);
            }
            if (methodType.equalsIgnoreCase("ChangePassword")) {
                flag = webserviceCall.ChangePassword(firstParam, secondParam);
            } else if (methodType.equalsIgnoreCase("GetFarmerDetails")) {
                flag = webserviceCall.GetFarmerDetails();
            } else if (methodType.equalsIgnoreCase("GetMillerDetils")) {
                flag = webserviceCall.GetMillerDetils();
            } else if (methodType.equalsIgnoreCase("Get_GunnyDetails")) {
                flag = webserviceCall.Get_GunnyDetails();
            } else if (methodType.equalsIgnoreCase("Get_PaddyDetailsMaster")) {
                flag = webserviceCall.Get_PaddyDetailsMaster();
            } else if (methodType.equalsIgnoreCase("GET_MasterFarmerDetails")) {
                flag = webserviceCall.GET_MasterFarmerDetails();
            } else if (methodType.equalsIgnoreCase("Gunny_Acknowledgement")) {
                flag = webserviceCall.Gunny_Acknowledgement();
            } else if (methodType.equalsIgnoreCase("Token_Generate")) {
                flag = webserviceCall.Token_Generate();
            } else if (methodType.equalsIgnoreCase("GetVehicleDetils")) {
                webserviceCall.GetTransporterDetils();
                webserviceCall.GetVehicleDetils();
                flag = webserviceCall.GET_MasterVechicletypeDetails();
            } else if (methodType.equalsIgnoreCase("INSERT_UPDATE_FarmerDetails")) {
                flag = webserviceCall.UploadFarmerRegistrationDetails();
            } else if (methodType.equalsIgnoreCase("UploadFarmerRegistrationDetails_Online")) {
                flag = webserviceCall.UploadFarmerRegistrationDetails_Online();
            } else if (methodType.equalsIgnoreCase("INSERT_PaddyProcured")) {
                flag = webserviceCall.UploadPaddyProcurementDetails();
            } else if (methodType.equalsIgnoreCase("INSERT_PPCMillerData")) {
                flag = webserviceCall.UploadPaddyDispatchDetails();
            } else if (methodType.equalsIgnoreCase("UploadPaddyDispatchDetails")) {
                flag = webserviceCall.UploadPaddyDispatchDetails();
            } else if (methodType.equalsIgnoreCase("Get_GunnyStockDeatils")) {
                flag = webserviceCall.Gunny_Acknowledgement();
            } else if (methodType.equalsIgnoreCase("UploadDetails")) {
                webserviceCall.UploadFarmerRegistrationDetails();
                webserviceCall.Token_Generate();
                webserviceCall.UploadPaddyProcurementDetails();
                webserviceCall.UploadPaddyRejectionDetails();
                flag = webserviceCall.UploadPaddyDispatchDetails();
            } else if (methodType.equalsIgnoreCase("DATASYNC")) {
                webserviceCall.UploadFarmerRegistrationDetails();
                webserviceCall.Token_Generate();
                webserviceCall.UploadPaddyProcurementDetails();
                webserviceCall.UploadPaddyRejectionDetails();
                webserviceCall.UploadPaddyDispatchDetails();
                webserviceCall.Gunny_Acknowledgement();
                webserviceCall.GetFarmerDetails();
                webserviceCall.GetMillerDetils();
                webserviceCall.Get_GunnyDetails();
                webserviceCall.GET_MasterFarmerDetails();
                flag = webserviceCall.Get_PaddyDetailsMaster();
            } else if (methodType.equalsIgnoreCase("GetVillageMasterDetails")) {
                flag = webserviceCall.GetVillageMasterDetails();
            } else if (methodType.equalsIgnoreCase("Upload_Manual_PaddyProcurementDetails")) {
                flag = webserviceCall.Upload_Manual_PaddyProcurementDetails();
            } else if (methodType.equalsIgnoreCase("Get_Bank_Info")) {
                webserviceCall.Get_Bank_Info();
                flag = webserviceCall.Get_Branch_Info();
            }
            Log.d("cricbuzz", "JSON PARSED");
            msg.what = flag;
            System.out.println(flag);
            // Now send the message
            if (mUIHandler != null) {
                Log.d("cricbuzz", "JSON SENT");
                mUIHandler.sendMessage(msg);
                Log.d("cricbuzz", "JSON AFTER SENT");
            }


        } catch (Exception e) {
            e.printStackTrace();
            // If any call throws, the remaining calls in that branch are skipped and 98 is sent in
            // place of the flag.
            msg.what = 98;
            if (mUIHandler != null) {
                mUIHandler.sendMessage(msg);
            }
        }
    }
}
