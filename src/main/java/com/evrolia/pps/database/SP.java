/*
 * Builds SQL query strings for farmer registration, land, paddy token, procurement, dispatch and
 * gunny stock data, and returns them without running them; the caller executes the text. Every
 * value a method splices into the SQL first goes through literal and then lands inside a
 * single-quoted literal. The class keeps no state, so the methods can be called in any order.
 * District, mandal and village rows are joined by matching ID columns, and the report queries wrap
 * subqueries in ifnull so that a missing sum comes back as '0'.
 */
package com.evrolia.pps.database;

public class SP {

    /**
     * Doubles each single quote, so ab'c becomes ab''c and stays inside the surrounding quotes. A
     * null passes through unchanged, and Java string concatenation then writes it as the text
     * null, for example DISTRICT_DESCRIPTION='null'.
     */
    private static String literal(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static String districtID_SP(String searchdata) {
        searchdata = literal(searchdata);
        // Matches the description exactly, so the query returns no row unless the case and spacing
        // agree with the stored text.
        String sp = "Select DISTRICT_ID from DISTRICT_MASTER where DISTRICT_DESCRIPTION='" + searchdata + "'";
        return sp;
    }

    public static String mandalID_SP(String district, String mandalName) {
        district = literal(district);
        mandalName = literal(mandalName);
        // The district argument is tested against both DISTRICT_ID and DISTRICT_DESCRIPTION. A
        // caller can therefore pass either an ID or a name, while the mandal must be given by its
        // description.
        String sp = "select M.MANDAL_ID from  MANDAL_MASTER M,DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID and (D.DISTRICT_ID='" + district + "' OR D.DISTRICT_DESCRIPTION='" + district + "') and M.MANDAL_DESCRIPTION='" + mandalName + "'";
        return sp;
    }

    public static String villageID_SP(String district, String mandal, String villageName) {
        district = literal(district);
        mandal = literal(mandal);
        villageName = literal(villageName);
        // District and mandal may each be an ID or a description, but the village is matched only
        // on VILLAGE_NAME. The extra V.DISTRICT_ID and V.MANDAL_ID conditions keep out a village
        // with the same name under another mandal.
        String sp = "select V.VILLAGE_ID from  VILLAGE_MASTER V,MANDAL_MASTER M,DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID  and V.DISTRICT_ID=D.DISTRICT_ID" +
                " and V.MANDAL_ID=M.MANDAL_ID and (D.DISTRICT_ID='" + district + "' OR D.DISTRICT_DESCRIPTION='" + district + "') and " +
                "(M.MANDAL_ID='" + mandal + "' OR M.MANDAL_DESCRIPTION='" + mandal + "') and V.VILLAGE_NAME='" + villageName + "'";
        return sp;
    }

    public static String FarmerRegistrationSearch_SP(String searchdata) {
        searchdata = literal(searchdata);


        // One search value is compared with both RegistrationNo and AadhaarNo, so a single input
        // box can take either. A farmer whose district, mandal and village IDs do not line up in
        // the master tables is dropped by the inner joins.
        String FarmerRegistration_SP = "Select F.FarmerName,F.AadhaarNo,F.FarmerFatherName,F.Gender,F.Age,F.IsEnjoymentNature,F.FMobile,F.FEmail,F.FStreetName,F.FHouseNo," +
                "D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION,V.VILLAGE_NAME,F.FPincode,F.BankName,F.BranchName,F.IFSCCode,F.BankAccountNo,F.NameasperBank," +
                "F.BankPassBook,F.PattadharPassbook,F.VROCertificate from FARMER_REGISTRATION_DETAILS F,DISTRICT_MASTER D," +
                "MANDAL_MASTER M,VILLAGE_MASTER V where F.FDistrictID=D.DISTRICT_ID and F.FMandalID=M.MANDAL_ID and " +
                "F.FVillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and " +
                "V.MANDAL_ID=M.MANDAL_ID and (F.RegistrationNo='" + searchdata + "' OR F.AadhaarNo='" + searchdata + "')";
        return FarmerRegistration_SP;
    }


    public static String FarmerNameSearch_SP(String searchdata, String district, String mandal, String village) {
        searchdata = literal(searchdata);
        district = literal(district);
        mandal = literal(mandal);
        village = literal(village);
        // The location must match by description and name exactly, while the search text is a
        // prefix match: Ra becomes like 'Ra%' on name, father's name and mobile. literal doubles
        // only quotes, so a % or _ typed by the user still acts as a LIKE wildcard.
        String FarmerNameSearch_SP = "Select F.FarmerName,F.AadhaarNo,F.FarmerFatherName,F.Gender,F.Age,F.IsEnjoymentNature,F.FMobile,F.FEmail,F.FStreetName,F.FHouseNo," +
                "D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION,V.VILLAGE_NAME,F.FPincode,F.BankName,F.BranchName,F.IFSCCode,F.BankAccountNo,F.NameasperBank," +
                "F.BankPassBook,F.PattadharPassbook,F.VROCertificate from FARMER_REGISTRATION_DETAILS F,DISTRICT_MASTER D," +
                "MANDAL_MASTER M,VILLAGE_MASTER V where F.FDistrictID=D.DISTRICT_ID and F.FMandalID=M.MANDAL_ID and F.FVillageID=V.VILLAGE_ID and " +
                "M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and D.DISTRICT_DESCRIPTION='" + district + "' and M.MANDAL_DESCRIPTION='" + mandal + "' and V.VILLAGE_NAME='" + village + "' and " +
                "(F.FarmerName like '" + searchdata + "%' OR F.FarmerFatherName like '" + searchdata + "%' OR F.FMobile like '" + searchdata + "%')";
        return FarmerNameSearch_SP;
    }

    public static String FarmerDeatils_SP(String district, String mandal, String village, String farmerName, String fatherName, String aadharNo, String mobile) {
        district = literal(district);
        mandal = literal(mandal);
        village = literal(village);
        farmerName = literal(farmerName);
        fatherName = literal(fatherName);
        aadharNo = literal(aadharNo);
        mobile = literal(mobile);
        // All seven values must be equal at once, so this finds a farmer only when every identity
        // field agrees with the stored row.
        String sp = "Select F.FarmerName,F.AadhaarNo,F.FarmerFatherName,F.Gender,F.Age,F.IsEnjoymentNature,F.FMobile,F.FEmail,F.FStreetName,F.FHouseNo," +
                "D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION,V.VILLAGE_NAME,F.FPincode,F.BankName,F.BranchName,F.IFSCCode,F.BankAccountNo,F.NameasperBank," +
                "F.BankPassBook,F.PattadharPassbook,F.VROCertificate from FARMER_REGISTRATION_DETAILS F,DISTRICT_MASTER D," +
                "MANDAL_MASTER M,VILLAGE_MASTER V where F.FDistrictID=D.DISTRICT_ID and F.FMandalID=M.MANDAL_ID and F.FVillageID=V.VILLAGE_ID and " +
                "M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and D.DISTRICT_DESCRIPTION='" + district + "' and M.MANDAL_DESCRIPTION='" + mandal + "' and V.VILLAGE_NAME='" + village + "' and " +
                "F.FarmerName='" + farmerName + "' and F.FarmerFatherName='" + fatherName + "' and F.AadhaarNo='" + aadharNo + "' and F.FMobile='" + mobile + "'";
        return sp;
    }

    public static String FarmerLanddetails_Sp(String searchdata) {
        searchdata = literal(searchdata);

        // Looks up land rows by registration number and resolves the owner's location through the
        // Owner* ID columns, which are separate from the farmer's own address IDs.
        String sp = "Select F.OwnerName,F.OwnerAadhaarNo,D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION,V.VILLAGE_NAME," +
                "F.SurveyNo,F.PassbookNo,F.KhattaNo,F.LandInAcers,F.TotalExtent,F.TotalLeaseExtent,F.LandType,F.IsEnjoymentNature," +
                "F.RelationWithOwner from FARMER_LAND_DETAILS F,DISTRICT_MASTER D," +
                "MANDAL_MASTER M,VILLAGE_MASTER V where F.OwnerDistrictID=D.DISTRICT_ID and F.OwnerMandalID=M.MANDAL_ID and F.OwnerVillageID=V.VILLAGE_ID and " +
                "M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and F.RegistrationNo='" + searchdata + "'";
        return sp;
    }

    public static String FarmerNameLanddetails_Sp(String searchdata) {
        searchdata = literal(searchdata);

        // The search value has to equal the farmer's name and father's name joined by three
        // spaces, a hyphen and three spaces, for example A   -   B. Any other spacing finds
        // nothing.
        String FarmerNameLanddetails_Sp = "Select D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION,V.VILLAGE_NAME," +
                "F.SurveyNo,F.PassbookNo,F.PattadharPassbookNo,F.LandInAcers,F.LandType from FARMER_LAND_DETAILS F,DISTRICT_MASTER D," +
                "MANDAL_MASTER M,VILLAGE_MASTER V where F.DistrictID=D.DISTRICT_ID and F.MandalID=M.MANDAL_ID and F.VillageID=V.VILLAGE_ID and " +
                "M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and (F.FarmerName || '   -   ' || F.FatherName='" + searchdata + "')";
        return FarmerNameLanddetails_Sp;
    }


    //.................give the token id fill the some fiels.............
    public static String getFarmerDetailsWithTokenId(String tokenId) {
        tokenId = literal(tokenId);
        // The token links to the farmer through RegistrationNo, and the row adds the paddy type
        // and approximate quantity stored on the token.
        String sp = "Select T.TokenNo,F.RegistrationNo,F.FarmerName,F.Gender,F.Age,F.AadhaarNo,F.FarmerFatherName," +
                "D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION,V.VILLAGE_NAME,F.FMobile," +
                "T.PaddyType,T.ApproxmateQuantity from PADDY_TOKEN_DETAILS T," +
                "FARMER_REGISTRATION_DETAILS F,DISTRICT_MASTER D,MANDAL_MASTER M,VILLAGE_MASTER V" +
                " where T.RegistrationNo=F.RegistrationNo and F.FDistrictID=D.DISTRICT_ID and " +
                "F.FMandalID=M.MANDAL_ID and F.FVillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and " +
                "V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and T.TokenNo='" + tokenId + "'";
        return sp;
    }


    public static String getFarmerAndPaddyDetails_Sp(String tokenId) {
        tokenId = literal(tokenId);
        // A transaction row joins a farmer when either the registration number or the Aadhaar
        // number matches. distinct collapses repeated rows only when every selected column, bag
        // counts included, is identical.
        String sp = "select distinct T.TokenNo,R.RegistrationNo,R.FarmerName,R.Gender,R.Age," +
                "R.AadhaarNo,R.FarmerFatherName,D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION," +
                "V.VILLAGE_NAME,R.FMobile,R.BankName,R.BranchName,R.IFSCCode,R.BankAccountNo,T.TotalBags,T.NewBags,T.OldBags " +
                "from PADDY_TRANSACTION_DETAILS T,FARMER_REGISTRATION_DETAILS R,DISTRICT_MASTER D,MANDAL_MASTER M," +
                "VILLAGE_MASTER V where (T.RegistrationNo=R.RegistrationNo OR T.AadhaarNo=R.AadhaarNo) and R.FDistrictID=D.DISTRICT_ID and R.FMandalID=M.MANDAL_ID and " +
                "R.FVillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and " +
                "T.TokenNo='" + tokenId + "'";
        return sp;

    }

    public static String FarmerDetailsReports_SP() {
        // Takes no input and returns one row per registration number with the land extent summed.
        // Because FARMER_LAND_DETAILS is inner-joined, a farmer with no land row does not appear
        // at all.
        return "Select F.RegistrationNo,F.FarmerName,F.FarmerFatherName,F.IsSync,F.FMobile," +
                "D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION,V.VILLAGE_NAME," +
                "F.BankName,F.BranchName,F.BankAccountNo,ifnull(Sum(L.TotalExtent),'0') as TotalExtent from FARMER_REGISTRATION_DETAILS F," +
                "DISTRICT_MASTER D,MANDAL_MASTER M,VILLAGE_MASTER V," +
                "FARMER_LAND_DETAILS L where F.FDistrictID=D.DISTRICT_ID and F.FMandalID=M.MANDAL_ID and " +
                "F.FVillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID " +
                "and V.MANDAL_ID=M.MANDAL_ID and F.RegistrationNo=L.RegistrationNo group by F.RegistrationNo";
    }

    public static String paddyPurchasesReport_SP(String transid) {
        transid = literal(transid);
        // GradeA takes the Quantity of the row with paddyType '1', and Common the row with '2'.
        // Total sums every row for the transaction: rows of 20 and 15 give GradeA 20, Common 15
        // and Total 35. The outer group by TransID returns a single row.
        String sp = "select F.FarmerName,P.RegistrationNo,P.TransID,P.IsSync,substr(P.CreatedDate,1,10) as CreatedDate," +
                "ifnull((Select Quantity from PADDY_TRANSACTION_DETAILS where paddyType='1' and TransID='" + transid + "'),'0') as GradeA," +
                "ifnull((Select Quantity from PADDY_TRANSACTION_DETAILS where paddyType='2' and TransID='" + transid + "'),'0') as Common," +
                "ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where TransID='" + transid + "' group by TransID),'0') as Total from " +
                "PADDY_TRANSACTION_DETAILS P,FARMER_REGISTRATION_DETAILS F where  F.RegistrationNo=P.RegistrationNo and P.TransID='" + transid + "' group by TransID";
        return sp;
    }

    public static String gunnyStockAccountReport_SP(String date) {
        date = literal(date);
        // The date is compared with the first ten characters of RECEIVED_GIVEN_DATE, so it must
        // use the same format as that prefix. The same-day columns sum TRANS_TYPE 'R' rows as
        // receipts and 'G' rows as utilisation.
        String sp = "select substr(RECEIVED_GIVEN_DATE,1,10) as CreatedDate,ifnull((Select sum(NEW_GUNNIES) from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and substr(RECEIVED_GIVEN_DATE,1,10)='" + date + "'),'0') as GunnyReceiptNew," +
                "ifnull((Select sum(OLD_GUNNIES) from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and substr(RECEIVED_GIVEN_DATE,1,10)='" + date + "'),'0') as GunnyReceiptOld,ifnull((Select sum(NEW_GUNNIES) from GUNNYS_MANAGEMENT where TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)='" + date + "'),'0') as UtlizeNew," +
                "ifnull((Select sum(OLD_GUNNIES) from GUNNYS_MANAGEMENT where TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)='" + date + "'),'0') as UtlizeOld," +
                "ifnull((select ifnull(sum(NEW_GUNNIES),'0')-(select ifnull(sum(NEW_GUNNIES),'0') from GUNNYS_MANAGEMENT where TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)<='" + date + "')  from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and substr(RECEIVED_GIVEN_DATE,1,10)<='" + date + "'),'0') as ClosingNew," +
                "ifnull((select ifnull(sum(OLD_GUNNIES),'0')-(select ifnull(sum(OLD_GUNNIES),'0') from GUNNYS_MANAGEMENT where TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)<='" + date + "')  from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and substr(RECEIVED_GIVEN_DATE,1,10)<='" + date + "'),'0') as ClosingOld from " +
                "GUNNYS_MANAGEMENT  where substr(RECEIVED_GIVEN_DATE,1,10) ='" + date + "' group by substr(RECEIVED_GIVEN_DATE,1,10)";
        return sp;
    }


    public static String paddyPaymentReport_SP(String transid) {
        transid = literal(transid);

        // The quantity columns work as in paddyPurchasesReport_SP, and the amount columns do the
        // same for TotalAmount per paddy type. Amountpaid and AmountTotal sum across all rows of
        // the transaction: amounts of 5000 and 3000 give AmountTotal 8000.
        String sp = "select F.FarmerName,P.RegistrationNo,P.TransID,P.AmountPaidDate,substr(P.CreatedDate,1,10) as CreatedDate," +
                "F.BankName,F.BranchName,F.BankAccountNo," +
                "ifnull((Select Quantity from PADDY_TRANSACTION_DETAILS where paddyType='1' and TransID='" + transid + "'),'0') as GradeA," +
                "ifnull((Select Quantity from PADDY_TRANSACTION_DETAILS where paddyType='2' and TransID='" + transid + "'),'0') as Common," +
                "ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where TransID='" + transid + "' group by TransID),'0') as Total," +
                "ifnull((Select TotalAmount from PADDY_TRANSACTION_DETAILS where paddyType='1' and TransID='" + transid + "'),'0') as AmountGradeA," +
                "ifnull((Select TotalAmount from PADDY_TRANSACTION_DETAILS where paddyType='2' and TransID='" + transid + "'),'0') as AmountCommon," +
                "ifnull((Select sum(AmountPaid) from PADDY_TRANSACTION_DETAILS where TransID='" + transid + "' group by TransID),'0') as Amountpaid," +
                "ifnull((Select sum(TotalAmount) from PADDY_TRANSACTION_DETAILS where TransID='" + transid + "' group by TransID),'0') as AmountTotal from " +
                "PADDY_TRANSACTION_DETAILS P,FARMER_REGISTRATION_DETAILS F where  F.RegistrationNo=P.RegistrationNo and " +
                "P.TransID='" + transid + "' group by TransID";
        return sp;
    }

    public static String paddyDispatchesToRiceMillsReport_SP(String transid) {
        transid = literal(transid);
        // The transid argument is matched against TruckSheetID. Each subquery sums the dispatched
        // bags or quantity for one truck sheet, split by PaddyType '1' and '2' and then totalled.
        // The rows grouped by TruckSheetID supply the sheet-level fields such as MillerName.
        String sp = "select substr(CreatedDate,1,10) as CreatedDate,TruckSheetID,TransportDate,MillerID,MillerName," +
                "ifnull(DistanceFromPPC,'0') as DistanceFromPPC," +
                "ifnull((Select Is_Sync from PADDY_DISPATCHASES_TO_MILLER where TruckSheetID='" + transid + "'),'0') as Is_Sync," +
                "ifnull((Select VerifiedBy from PADDY_DISPATCHASES_TO_MILLER where TruckSheetID='" + transid + "'),'0') as VerifiedBy," +
                "ifnull((Select sum(NewGags) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and TruckSheetID='" + transid + "'),'0') as GradeANew," +
                "ifnull((Select sum(OldBags) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and TruckSheetID='" + transid + "'),'0') as GradeAOld," +
                "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and TruckSheetID='" + transid + "'),'0') as GradeAQty," +
                "ifnull((Select sum(NewGags) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and TruckSheetID='" + transid + "'),'0') as CommonNew," +
                "ifnull((Select sum(OldBags) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and TruckSheetID='" + transid + "'),'0') as CommonOld," +
                "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and TruckSheetID='" + transid + "'),'0') as CommonQty," +
                "ifnull((Select sum(NewGags) from PADDY_DISPATCHASES_TO_MILLER where TruckSheetID='" + transid + "'),'0') as TotalNew," +
                "ifnull((Select sum(OldBags) from PADDY_DISPATCHASES_TO_MILLER where TruckSheetID='" + transid + "'),'0') as TotalOld," +
                "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where TruckSheetID='" + transid + "' group by TruckSheetID),'0') as TotalQty from PADDY_DISPATCHASES_TO_MILLER  " +
                " where TruckSheetID='" + transid + "' group by TruckSheetID";
        return sp;
    }


    public static String PaddyAcceptancesWithRefractionsReport_SP(String transid, String paddyType) {
        transid = literal(transid);
        paddyType = literal(paddyType);

        // Returns only accepted rows, with PaddyProcured_Status 'Y', of one paddy type for the
        // transaction, together with the quality measurements recorded on each row.
        String sp = "select F.FarmerName,P.RegistrationNo,P.TransID,P.Quantity,P.InOrganicForeignMatter,P.OrganicForeignMatter," +
                "P.ImmaturedGrains,P.DamagedGrains,P.LowGradeGrain,P.Moisture," +
                "substr(P.CreatedDate,1,10) as CreatedDate " +
                "from PADDY_TRANSACTION_DETAILS P,FARMER_REGISTRATION_DETAILS F where  F.RegistrationNo=P.RegistrationNo and " +
                "PaddyType='" + paddyType + "' and P.TransID='" + transid + "' and P.PaddyProcured_Status='Y'";
        return sp;
    }

    public static String PaddyRejectionReport_SP(String transid, String PaddyProcured_Status) {
        transid = literal(transid);
        PaddyProcured_Status = literal(PaddyProcured_Status);


        // The status value comes from the caller rather than being fixed. PADDY_TOKEN_DETAILS is
        // joined on TokenNo so the report can show when the token was issued next to when the
        // paddy arrived.
        String sp = "select distinct F.FarmerName,P.RegistrationNo,P.TokenNo,substr(T.CreatedDate,1,10) as DateOfToken," +
                "substr(P.CreatedDate,1,10) as PaddyArrivalDate,P.PaddyType," +
                "P.InOrganicForeignMatter,P.OrganicForeignMatter," +
                "P.ImmaturedGrains,P.DamagedGrains,P.LowGradeGrain,P.Moisture,P.Remarks " +
                "from PADDY_TRANSACTION_DETAILS P,FARMER_REGISTRATION_DETAILS F,PADDY_TOKEN_DETAILS T where  " +
                "T.TokenNo=P.TokenNo  and F.RegistrationNo=P.RegistrationNo  and P.PaddyProcured_Status='" + PaddyProcured_Status + "'  and P.TransID='" + transid + "'";

        return sp;
    }


    public static String PaddyStockAccountReport_SP(String transdate) {
        transdate = literal(transdate);

        // Purchases count only procured rows, with status 'Y', made on the given day, and
        // dispatches sum TotalQty from the miller dispatch table for the same day. Both sides
        // compare the date with the first ten characters of CreatedDate.
        String sp = "select substr(CreatedDate,1,10) as CreatedDate," +
                "ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyType='1' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10)='" + transdate + "'),'0') as PurchasesGradeA," +
                "ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyType='2' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10)='" + transdate + "'),'0') as PurchasesCommon," +
                "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and substr(CreatedDate,1,10)='" + transdate + "'),'0') as DispatchGradeA," +
                "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and substr(CreatedDate,1,10)='" + transdate + "'),'0') as DispatchCommon," +
                "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and substr(CreatedDate,1,10)='" + transdate + "'),'0') as TotalDispatchGradeA," +
                "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and substr(CreatedDate,1,10)='" + transdate + "'),'0') as TotalDispatchCommon," +
                "(ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyType='1' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10)<='" + transdate + "'),'0')" +
                "-ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and substr(CreatedDate,1,10)<='" + transdate + "'),'0')) as ClosingGradeA," +
                "(ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyType='2' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10)<='" + transdate + "'),'0')" +
                "-ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and substr(CreatedDate,1,10)<='" + transdate + "'),'0')) as ClosingCommon," +
                "(ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyProcured_Status='Y' and substr(CreatedDate,1,10)<='" + transdate + "'),'0')" +
                "-ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where substr(CreatedDate,1,10)<='" + transdate + "'),'0')) as ClosingTotal " +
                "from PADDY_TRANSACTION_DETAILS   where substr(CreatedDate,1,10) ='" + transdate + "' group by substr(CreatedDate,1,10)";
        return sp;
    }

    public static String getFarmerMaster_SP(String searchdata, String district, String mandal, String village) {
        searchdata = literal(searchdata);
        // The filter is a prefix match on name, father's name or mobile over MasterFarmer_Details,
        // with the names of the farmer's district, mandal and village where they are known.
        String sp = "Select FarmerName,AadhaarNo,FarmerFatherName,Gender,Age,IsEnjoymentNature,FMobile,FEmail," +
                "FStreetName,FHouseNo,BankName,BranchName,IFSCCode,BankAccountNo,NameasperBank," +
                "BankPassBook,PattadharPassbook,VROCertificate,FPincode,D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION,V.VILLAGE_NAME from MasterFarmer_Details F" +
                " left join DISTRICT_MASTER D on F.FDistrictID=D.DISTRICT_ID left join MANDAL_MASTER M on F.FMandalID=M.MANDAL_ID" +
                " left join VILLAGE_MASTER V on F.FVillageID=V.VILLAGE_ID where " +
                "(FarmerName like '" + searchdata + "%' OR FarmerFatherName like '" + searchdata + "%' OR FMobile like '" + searchdata + "%')";
        return sp;
    }

    public static String getFarmerAndPaddyDetailsAfterProcure_Sp(String tokenId) {
        tokenId = literal(tokenId);
        // The bag counts are summed over every transaction row for the token: rows of 10 and 6
        // TotalBags give 16. Because this aggregate has no group by, the query yields one row even
        // when no transaction matches.
        String sp = "select distinct T.TokenNo,R.RegistrationNo,R.FarmerName,R.Gender,R.Age," +
                "R.AadhaarNo,R.FarmerFatherName,D.DISTRICT_DESCRIPTION,M.MANDAL_DESCRIPTION," +
                "V.VILLAGE_NAME,R.FMobile,R.BankName,R.BranchName,R.IFSCCode,R.BankAccountNo,sum(T.TotalBags) as TotalBags,sum(T.NewBags) as NewBags,sum(T.OldBags) as OldBags " +
                "from PADDY_TRANSACTION_DETAILS T,FARMER_REGISTRATION_DETAILS R,DISTRICT_MASTER D,MANDAL_MASTER M," +
                "VILLAGE_MASTER V where (T.RegistrationNo=R.RegistrationNo OR T.AadhaarNo=R.AadhaarNo) and R.FDistrictID=D.DISTRICT_ID and R.FMandalID=M.MANDAL_ID and " +
                "R.FVillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and " +
                "T.TokenNo='" + tokenId + "'";
        return sp;

    }

    public static String getPaddyStockDetails_Sp(String paddyType) {
        paddyType = literal(paddyType);
        // Remaining stock for a paddy type is bags procured with status 'Y' minus bags dispatched
        // to millers of the same type: 200 new bags in and 80 dispatched leave NewBags 120. The
        // inner ifnull treats a type with no dispatches as zero dispatched.
        String sp = "select PaddyType,ifnull((sum(NewBags)-ifnull((Select sum(NewGags) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='" + paddyType + "' group by  PaddyType),'0')),'0') as NewBags," +
                "ifnull((sum(OldBags)-ifnull((Select sum(OldBags) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='" + paddyType + "' group by  PaddyType),'0')),'0') as OldBags " +
                "from PADDY_TRANSACTION_DETAILS where PaddyType='" + paddyType + "' and PaddyProcured_Status='Y' group by  PaddyType";
        return sp;
    }

}
