package com.taltevo.rest.archives;

/**
 * <ul>
 * <li>enName: 英文名</li>
 * <li>checkInTime: 入职日期</li>
 * <li>idExpiryDate: 证件到期日期</li>
 * <li>email: 个人邮箱</li>
 * <li>wechat: 微信</li>
 * <li>qq: qq</li>
 * <li>emergencyContact: 紧急联系人手机号</li>
 * <li>emergencyName: 紧急联系人姓名</li>
 * <li>emergencyRelationship: 紧急联系人关系</li>
 * <li>gender: 性别</li>
 * <li>birthday:出生日期</li>
 * <li>nativePlace:出生地 </li>
 * <li>maritalFlag: 婚姻状况</li>
 * <li>politicalFlag: 政治面貌</li>
 * <li>workEmail: 工作邮箱 </li>
 * <li>ethnicity: 民族</li>
 * <li>procreative: 生育状况</li>
 * <li>idType: 证件类型</li>
 * <li>idNumber: 证件号码</li>
 * <li>employeeNo : 员工编号</li>
 * <li>departmentIds : 部门id列表,逗号分隔</li>
 * <li>department : 部门</li>
 * <li>jobPositionIds : 岗位id列表,逗号分隔</li>
 * <li>jobPosition : 岗位</li>
 * <li>jobLevelIds : 职级id列表,逗号分隔</li>
 * <li>jobLevel : 职级</li>
 * <li>employmentTime : 入司时间</li>
 * <li>workStartTime : 工作开始时间</li>
 * <li>dismissReason : 离职原因</li>
 * <li>contractCertificate : 劳动合同证书编号</li>
 * <li>contractStartTime : 合同开始时间</li>
 * <li>contractEndTime : 合同结束时间</li>
 * <li>socialSecurityNumber : 社保公积金编号</li>
 * <li>salaryCardNumber : 工资卡卡号</li>
 * <li>salaryCardBank : 工资卡银行</li>
 * <li>employeeStatus : EmployeeStatus</li>
 * <li>degreeCertificate : 学位证书编号</li>
 * <li>graduationTime : 毕业时间</li>
 * <li>graduationCertificate : 毕业证编号</li>
 * <li>idPhoto : 身份证照片</li>
 * <li>lifePhoto : 生活照照片</li>
 * <li>degree : 学位</li>
 * <li>graduationSchool : 毕业院校</li>
 * <li>employeeType : 员工类型 {@link com.taltevo.rest.archives.ArchivesEmployeeType}</li>
 * <li>entryForm : 入职方式 {@link com.taltevo.rest.archives.ArchivesEntryForm}</li>
 * <li>providentFundNumber : 公积金账号</li>
 * <li>contactName : 联系人姓名</li>
 * <li>contactToken : 联系人token</li>
 * <li>contactShortToken : 联系人短token</li>
 * <li>regResidenceType : 户口类型 {@link com.taltevo.rest.archives.ArchivesRegResidenceType}</li>
 * <li>regResidence : 户口所在地</li>
 * <li>regionCode : 区域code</li>
 * <li>address : 地址</li>
 * <li>visaPhoto : 签证照片</li>
 * <li>contractPartyId : 劳动合同id</li>
 * </ul>
 */

public interface ArchivesParameter {
    /**
     * Every value must equal its Java field name in the comment list above, because these strings
     * act as keys for archive fields.
     */
    String CONTACT_NAME = "contactName";
    /**
     * Holds the contact's short token, which is kept as a field separate from CONTACT_TOKEN.
     */
    String CONTACT_SHORT_TOKEN = "contactShortToken";
    String CONTACT_TOKEN = "contactToken";
    String CHECK_IN_TIME = "checkInTime";
    String ID_EXPIRY_DATE = "idExpiryDate";
    String ADDRESS = "address";
    String EMERGENCY_CONTACT = "emergencyContact";
    String EMERGENCY_NAME = "emergencyName";
    String EMERGENCY_RELATIONSHIP = "emergencyRelationship";
    String QQ = "qq";
    String WECHAT = "wechat";
    String EMAIL = "email";
    String GENDER = "gender";
    String JOB_POSITION = "jobPosition";
    /**
     * Values under the *_IDS keys are comma-separated id lists that pair with the display key of
     * the same name without the suffix. For example, "12,15" under departmentIds pairs with the
     * names under department.
     */
    String JOB_POSITION_IDS = "jobPositionIds";
    String BIRTHDAY = "birthday";
    String MARITAL_FLAG = "maritalFlag";
    String POLITICAL_FLAG = "politicalFlag";
    String WORK_EMAIL = "workEmail";
    String ETHNICITY = "ethnicity";
    String PROCREATIVE = "procreative";
    String ID_TYPE = "idType";
    String ID_NUMBER = "idNumber";
    String NATIVE_PLACE = "nativePlace";
    String EMPLOYEE_NO = "employeeNo";
    String EN_NAME = "enName";
    String DEPARTMENT = "department";
    String DEPARTMENT_IDS = "departmentIds";
    String JOB_LEVEL = "jobLevel";
    String JOB_LEVEL_IDS = "jobLevelIds";
    /**
     * The constant name is split oddly, but the value is "employmentTime", and that value is what
     * other code compares against.
     */
    String EMPLOYMEN_TTIME = "employmentTime";
    String WORK_START_TIME = "workStartTime";
    String DISMISS_REASON = "dismissReason";
    String CONTRACT_CERTIFICATE = "contractCertificate";
    String CONTRACT_START_TIME = "contractStartTime";
    String CONTRACT_END_TIME = "contractEndTime";
    String SOCIAL_SECURITY_NUMBER = "socialSecurityNumber";
    String SALARY_CARD_NUMBER = "salaryCardNumber";
    String SALARY_CARD_BANK = "salaryCardBank";
    /**
     * This value holds an EmployeeStatus, and EMPLOYEE_TYPE, ENTRY_FORM and REG_RESIDENCE_TYPE
     * hold the enums linked in the comment list above.
     */
    String EMPLOYEE_STATUS = "employeeStatus";
    String DEGREE_CERTIFICATE = "degreeCertificate";
    String LIFE_PHOTO = "lifePhoto";
    String ID_PHOTO = "idPhoto";
    String GRADUATION_SCHOOL = "graduationSchool";
    String GRADUATION_CERTIFICATE = "graduationCertificate";
    String GRADUATION_TIME = "graduationTime";
    String DEGREE = "degree";
    String EMPLOYEE_TYPE = "employeeType";
    String ENTRY_FORM = "entryForm";
    String PROVIDENT_FUND_NUMBER = "providentFundNumber";
    String REG_RESIDENCE_TYPE = "regResidenceType";
    String REG_RESIDENCE = "regResidence";
    String REGION_CODE = "regionCode";
    String VISA_PHOTO = "visaPhoto";
    /**
     * This key holds the labor contract id; adding a new key here also needs a matching line in
     * the comment list above.
     */
    String CONTRACT_PARTY_ID = "contractPartyId";

}
