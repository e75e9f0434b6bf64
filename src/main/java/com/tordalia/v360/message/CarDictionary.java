/*
 * Holds lookup tables of vehicle codes and display labels. Most come in pairs where index i of a
 * codes array matches index i of its labels array. All fields are static and not final, so any
 * caller can replace or edit them.
 */
package com.tordalia.v360.message;

public class CarDictionary {
  public static String volumeUnit = "L";   //容积单位
  /**
   * Four codes paired with four fuel-grade labels.
   */
  public static String[] fuelGradeCodes = {"0", "90", "93", "97"};   //燃油标号
  public static String[] fuelGradeLabels = {"0#(柴油)", "90#(京89#)", "93#(京92#)", "97#(京95#)"};
  /**
   * Eight codes paired with emissionLabels, where codes 1 to 4 are the national grades and 11 to
   * 14 the European grades.
   */
  public static String[] emissionCodes = {"1", "2", "3", "4", "11", "12", "13", "14"};
  public static String[] emissionLabels = {"国1", "国2", "国3", "国4", "欧1", "欧2", "欧3", "欧4"};
  /**
   * Nine codes, paired by index with the nine entries of vehicleTypeLabels.
   */
  public static String[] usageCodes = {"1", "2", "3", "4", "21", "22", "31", "32", "41"};
  public static String[] vehicleTypeLabels = {"轿车", "MPV", "SUV", "越野车", "轻型客车", "大客车", "轻型卡车", "重型卡车", "工程车辆 "}; //车型
  public static String[] ownershipCodes = {"-1", "1", "2"};
  public static String[] yesNoLabels = { "未设置", "是", "否" };
  /**
   * Here code "-1" pairs with the not-set label, and the same holds for insuranceStatusCodes and
   * operationCodes.
   */
  public static String[] yesNoCodes = { "-1", "1", "2" };
  public static String[] insuranceStatusLabels = {"未设置", "当前保单", "历史保单"}; //保险状态
  public static String[] insuranceStatusCodes = { "-1", "1", "2" };
  public static String[] validityLabels = { "未设置", "有效", "无效" };
  /**
   * Six codes paired with the six operationTypeLabels.
   */
  public static String[] operationCodes =  {"-1", "21", "22", "23", "24", "25"};   //运营类型 
  public static String[] operationTypeLabels = {"未设置", "公交车", "出租车", "短途客运", "租赁车", "长途客运"};
  /**
   * Five codes paired with the five transmissionLabels.
   */
  public static String[] transmissionCodes = {"0", "1", "2", "3", "4"};
  public static String[] transmissionLabels = {"自动(AT)", "手动(MT)", "无级变速(CVT)", "双离合变速(DSG)", "序列变速箱(AMT)"};//变速箱
  public static String[] driveTypeCodes = {"", "1", "2", "3"};   //驱动方式
  public static String[] driveTypeLabels = {"未知", "前轮驱动", "后轮驱动", "四轮驱动"};
}
