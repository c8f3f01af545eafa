/*
 * Holds the SQL statements that create four local tables: manual paddy procurement details, miller
 * users, vehicle types and VO users. DBConnection.createNewTable executes each string in turn.
 * Every statement uses "if not exists", so running it again leaves an existing table, its rows and
 * its old column layout unchanged. A new column added here therefore never reaches a table that
 * was already created.
 */
package com.evrolia.pps.database;

public class CreateTablesData {
	
	
	/**
	 * Procurement rows are keyed on the pair (TransID, PaddyType), so one transaction can hold one
	 * row per paddy type, and a second insert with the same pair fails. Quantities, bag counts,
	 * grain measures and amounts are all stored as VARCHAR text. Any sums or comparisons on them
	 * need a cast. IsSync starts as 'N' unless the insert supplies a value, and the timestamp
	 * columns default to the time of insert.
	 */
	public static final String MANUAL_PADDYPROCUREMENT_DETAILS = "CREATE TABLE if not exists MANUAL_PADDYPROCUREMENT_DETAILS"+
															"(" + 
															"RowID INTEGER  NULL," + 
															 
															"PPCID VARCHAR(10)  NULL," + 
															 
															"TransID VARCHAR (20)  NOT NULL," + 
															 
															"RegistrationNo VARCHAR(20)  NULL," + 
															 
															"PaddyType VARCHAR(5)  NULL," + 
															 
															"PaddyTestType VARCHAR (10)  NULL," + 
															 
															"InOrganicForeignMatter VARCHAR (10)  NULL," + 
															 
															"OrganicForeignMatter VARCHAR (10)  NULL," + 
															 
															"ImmaturedGrains VARCHAR (10)  NULL," + 
															 
															"DamagedGrains VARCHAR (10)  NULL," + 
															 
															"LowGradeGrain VARCHAR (10)  NULL," + 
															 
															"Moisture VARCHAR (10)  NULL," + 
															 
															"Quantity VARCHAR (10)  NULL," + 
															 
															"NewBags VARCHAR (10)  NULL," + 
															 
															"OldBags VARCHAR (10)  NULL," + 
															 
															"TotalBags VARCHAR (10)  NULL," + 
															 
															"PaddyProcured_Date VARCHAR (20)  NULL," + 
															 
															"MSPAmount VARCHAR (10)  NULL," + 
															 
															"TotalAmount VARCHAR (10)  NULL," + 
															 
															"AmountPaid VARCHAR (10)  NULL," +
															 
															"AmountPaidDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL," +
															 
															"CreatedBy VARCHAR(30)  NULL," + 
															 
															"CreatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL," + 
															 
															"UpdatedBy VARCHAR(30)  NULL," + 
															 
															"UpdatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL," +
															 
															"IsSync VARCHAR(2) DEFAULT 'N' NULL," + 
															 
															 
															"IsActive VARCHAR(2)  NULL," + 
															 
															"IsUpdate VARCHAR(2)  NULL," + 
															 
															"PRIMARY KEY(" +
															"'TransID','PaddyType'"+
															")" +
															");";
	



	
	
	
	/**
	 * Miller user accounts have no primary key or unique constraint, so the same UserID can be
	 * inserted more than once. UserID and Password are the only NOT NULL columns. IsActive and
	 * IsSync both default to 'N'.
	 */
	public static final String MILLERUSER_MASTER = "CREATE TABLE if not exists MILLERUSER_MASTER" +
													 "(" +
													 		"UserID VARCHAR(20)  NOT NULL," +
													 		"Password VARCHAR(20)  NOT NULL," +
													 		"UserName VARCHAR(10)  NULL," +
													 		"Designation VARCHAR(20)  NULL," +
													 		"DistrictID VARCHAR(5)  NULL," +
													 		"MandalID VARCHAR(5)  NULL," +
													 		"VillageID VARCHAR(5)  NULL," +
													 		"MobileNo VARCHAR(10)  NULL," +
													 		"Email VARCHAR(20)  NULL," +
													 		"CreatedBy VARCHAR(25)  NULL," +
													 		"CreatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL," +
													 		"UpdatedBy VARCHAR(25)  NULL," +
													 		"UpdatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL," +
													 		"IsActive VARCHAR(2) DEFAULT 'N' NULL," +
													 		"IsSync VARCHAR(2) DEFAULT 'N' NULL" +
													 		""+
													");";
	
	/**
	 * Two-column lookup with no key and no NOT NULL rule, so duplicate or empty vehicle type rows
	 * are accepted.
	 */
	public static final String VEHICLE_TYPE_MASTER = "CREATE TABLE if not exists VEHICLE_TYPE_MASTER" +
			"(" +
			"VEHICLE_TYPE_ID VARCHAR(2)," +
			"VEHICLE NVARCHAR(20)" +
			");";
	
	
	/**
	 * Returns the same statement as the public VEHICLE_TYPE_MASTER constant, for callers that
	 * prefer a method.
	 */
	public static String getVehicleTypeMaster() {
		return VEHICLE_TYPE_MASTER;
	}

	/**
	 * Same column set, sizes and defaults as MILLERUSER_MASTER, but stored in a separate table.
	 * Changing one definition does not change the other.
	 */
	public static final String VO_MASTER = "CREATE TABLE if not exists VO_MASTER" +
			 "(" +
			 		"UserID VARCHAR(20)  NOT NULL," +
			 		"Password VARCHAR(20)  NOT NULL," +
			 		"UserName VARCHAR(10)  NULL," +
			 		"Designation VARCHAR(20)  NULL," +
			 		"DistrictID VARCHAR(5)  NULL," +
			 		"MandalID VARCHAR(5)  NULL," +
			 		"VillageID VARCHAR(5)  NULL," +
			 		"MobileNo VARCHAR(10)  NULL," +
			 		"Email VARCHAR(20)  NULL," +
			 		"CreatedBy VARCHAR(25)  NULL," +
			 		"CreatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL," +
			 		"UpdatedBy VARCHAR(25)  NULL," +
			 		"UpdatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL," +
			 		"IsActive VARCHAR(2) DEFAULT 'N' NULL," +
			 		"IsSync VARCHAR(2) DEFAULT 'N' NULL" +
			 		""+
			");";
	

}
