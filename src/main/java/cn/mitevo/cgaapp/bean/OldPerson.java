/*
 * Holds the profile of one applicant as a mutable value object: identity, contact, household,
 * income, agent, guardian and care-assessment answers, each kept in a private field behind a plain
 * getter and setter pair. No method here computes, validates or converts anything. Every setter
 * stores the given value or reference as it is, and every getter returns the stored value. Related
 * fields are not kept in step with one another, so code that fills an instance must set each field
 * it needs. The class relies on the implicit no-argument constructor, so a fresh instance has null
 * in every reference field and 0 in orderId.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 申请人（老人信息）实体类
 */
public class OldPerson implements Serializable {

    /**
     * The class is Serializable but declares no serialVersionUID, so the JVM derives one from the
     * class shape. Adding, removing or renaming a field or method therefore makes earlier
     * serialized instances unreadable. Writing an instance throws NotSerializableException if
     * address, originAddr or either map holds a non-serializable object. The id is text, unlike
     * orderId below, so the two cannot be compared or swapped without conversion.
     */
    private String id;
    /**
     * A primitive int, so it can never be null. An instance whose setter was never called reports
     * 0, which callers cannot tell apart from a real order id of 0.
     */
    private int orderId;
    private String orderRealname;
    private String idcard;
    private String name;
    private String gender;
    /**
     * A boxed Integer, unlike orderId, so it can be null. It is stored apart from birthday and
     * idcard, and nothing here derives one from another, so the three can disagree unless the
     * caller sets them together.
     */
    private Integer age;
    private String birthday;
    private String nation;
    private String phone;
    private String mobilePhone;
    private String eduLeval;
    private String wedStatu;
    private String firstWedDate;
    private String nativePlace;
    private String incomeOrigin;
    private String postCode;
    private String medicalPayment;//医疗保险
    private String socialSecurityCategory;//医保类型
    private String socialSecurityIncome;//社会保障收入
    /**
     * This holds the same topic as socialSecurityIncome above in map form, but the two setters are
     * independent. Setting the map leaves the string unchanged and the reverse, so a caller that
     * relies on both must write both.
     */
    private Map<String, String> socialSecurityIncomeMap;//社会保障收入map
    private String annualPerCapitaIncome;//近两年人均年收入
    private String residenceInfo;
    /**
     * hasChild, sonNum and dauNum are all free text and are never checked against each other. For
     * example, hasChild may be set while both counts stay null. Code that adds the counts must
     * parse them itself and handle null or non-numeric text.
     */
    private String hasChild;
    private String sonNum;
    private String dauNum;
    private String localLiveTime;
    /**
     * Uses the nested type PlanInfo.PagesBean.ContentBean.AddressBean, while originAddr below uses
     * Address. The two fields have different types and are never converted into one another here,
     * so each must be filled from its own source.
     */
    private PlanInfo.PagesBean.ContentBean.AddressBean address;
    private Address originAddr;
    private String agentName;
    private String agentAddr;
    private String agentPostCode;
    private String agentPhone;
    private String agentMobilephone;
    private String agentRelation;
    /**
     * Values are typed Object, so a reader must cast each entry and check its runtime type. The
     * map is held by reference, so changes made through the reference the caller passed in stay
     * visible through this field.
     */
    private Map<String, Object> inputContentMap;
    /**
     * The first- and second-evaluation markers are strings rather than booleans. Null, empty and
     * any other text are all possible, and how they are read is left entirely to callers.
     */
    private String isFirstEvaluate;
    private String isSecondEvaluate;
    private String accountProperty;//账户性质
    /**
     * A boxed Long that stays null until set. Unboxing a null into a long throws
     * NullPointerException, so readers must test for null first.
     */
    private Long enableEditExpiration;
    private String familyRegister;//户籍所在地
    private String place;//户籍类别
    private String humanCategory;//人员类别
    private String liveSafe;//发是否存燃气入户
    private String liveFloor;//居住房屋是否为一层
    private String bathFacilities;//洗浴设施
    private String familySupport;//家庭支持度
    private String familyEconomics;//家庭经济情况
    private String caregiverIdentity;//主要照护者身份
    private String careWayOption;//目前护理方式
    private String seeDoctorWay;//就医方式
    private String ltcDisease;//重大疾病
    private String twoYearMedicalFee;//门急诊就诊次数
    private String chuYuanHuLiJiBie;//出院护理级别
    private String yiShiZhuangTai;//意识状态
    private String guanDaoLiuZhi;//管道滞留
    private String huXiJi;//呼吸机
    private String braden;//压疮
    private String twoYearZhuYuan;//住院次数
    private String fallRisk;//跌
    private String yeShi;//夜视
    private String suicide;//自杀
    private String stray;//走失
    private String shiYu;//失语
    private String weightChange;//体重突变
    private String bmiRange;//bmi范围
    private String calfRange;//小腿围范围

    private String providerRelation;//与申请人关系
    private String contactName;//被申请人联系人
    private String contactRelation;//被申请人关系
    private String contactTel;//被申请人联系人电话
    private String providerSign;
    /**
     * existGuardian is not tied to the guardian name, relation, idcard, phone, start date or
     * birthday fields. Clearing it does not clear them, and setting them does not set it.
     */
    private String existGuardian;//有无监护人
    private String guardianName;
    private String guardianRelation;
    private String guardianIdcard;
    private String guardianTel;
    private String specialObjects;
    private String pictures;//申请人照片

    /**
     * Reads guardianStartDate, which is declared further down. Java allows a field to be used
     * before its textual declaration inside method bodies, so moving these declarations changes
     * nothing at run time.
     */
    public String getGuardianStartDate() {
        return guardianStartDate;
    }

    public void setGuardianStartDate(String guardianStartDate) {
        this.guardianStartDate = guardianStartDate;
    }

    public String getGuardianBirthday() {
        return guardianBirthday;
    }

    public void setGuardianBirthday(String guardianBirthday) {
        this.guardianBirthday = guardianBirthday;
    }

    /**
     * Both guardian dates are kept as plain strings. No format is enforced here, so any parsing
     * and its failure handling belong to the code that reads them.
     */
    private String guardianStartDate;
    private String guardianBirthday;

    public String getSonNum() {
        return sonNum;
    }

    public void setSonNum(String sonNum) {
        this.sonNum = sonNum;
    }

    public String getDauNum() {
        return dauNum;
    }

    public void setDauNum(String dauNum) {
        this.dauNum = dauNum;
    }

    public String getSocialSecurityCategory() {
        return socialSecurityCategory;
    }

    public void setSocialSecurityCategory(String socialSecurityCategory) {
        this.socialSecurityCategory = socialSecurityCategory;
    }

    /**
     * Returns humanIdentity, which is separate from humanCategory and from the disability fields.
     * No method copies one into another.
     */
    public String getHumanIdentity() {
        return humanIdentity;
    }

    public void setHumanIdentity(String humanIdentity) {
        this.humanIdentity = humanIdentity;
    }

    private String humanIdentity;
    private String otherInfo;
    /**
     * otherSpecialObjects and otherFaith sit beside specialObjects and faith as their own fields.
     * Filling one of a pair never changes its partner.
     */
    private String otherSpecialObjects;
    private String otherFaith;
    private String faith;
    private String assistTools;
    private String disabilityCategory;
    private String disabilityProof;
    private String disabilityLevel;
    private String originalCareCondition;
    private String originalProfession;
    private String sscNo;
    private String infoSource;
    private String pensionServicesRequired;//护理服务请求
    private String neighborhoodCommittee;//所在社区居委会

    public String getTwoYearMedicalFee() {
        return twoYearMedicalFee;
    }

    public void setTwoYearMedicalFee(String twoYearMedicalFee) {
        this.twoYearMedicalFee = twoYearMedicalFee;
    }

    public String getNeighborhoodCommittee() {
        return neighborhoodCommittee;
    }

    public void setNeighborhoodCommittee(String neighborhoodCommittee) {
        this.neighborhoodCommittee = neighborhoodCommittee;
    }

    public String getIllnessDescription() {
        return illnessDescription;
    }

    public void setIllnessDescription(String illnessDescription) {
        this.illnessDescription = illnessDescription;
    }

    /**
     * Free text with no length or content limit. The value is stored exactly as passed, including
     * null.
     */
    private String illnessDescription;//疾病或行为描述

    /**
     * Returns the stored map itself, not a copy, so a caller that adds or removes entries changes
     * this applicant's data directly.
     */
    public Map<String, Object> getInputContentMap() {
        return inputContentMap;
    }

    /**
     * Keeps the caller's reference instead of copying the entries. Later edits to the passed map
     * show up here, and passing null leaves the field null.
     */
    public void setInputContentMap(Map<String, Object> inputContentMap) {
        this.inputContentMap = inputContentMap;
    }

    public String getFamilyRegister() {
        return familyRegister;
    }

    public void setFamilyRegister(String familyRegister) {
        this.familyRegister = familyRegister;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getHumanCategory() {
        return humanCategory;
    }

    public void setHumanCategory(String humanCategory) {
        this.humanCategory = humanCategory;
    }

    public String getLiveSafe() {
        return liveSafe;
    }

    public void setLiveSafe(String liveSafe) {
        this.liveSafe = liveSafe;
    }

    public String getLiveFloor() {
        return liveFloor;
    }

    public void setLiveFloor(String liveFloor) {
        this.liveFloor = liveFloor;
    }

    public String getBathFacilities() {
        return bathFacilities;
    }

    public void setBathFacilities(String bathFacilities) {
        this.bathFacilities = bathFacilities;
    }

    public String getFamilySupport() {
        return familySupport;
    }

    public void setFamilySupport(String familySupport) {
        this.familySupport = familySupport;
    }

    public String getFamilyEconomics() {
        return familyEconomics;
    }

    public void setFamilyEconomics(String familyEconomics) {
        this.familyEconomics = familyEconomics;
    }

    public String getCaregiverIdentity() {
        return caregiverIdentity;
    }

    public void setCaregiverIdentity(String caregiverIdentity) {
        this.caregiverIdentity = caregiverIdentity;
    }

    public String getCareWayOption() {
        return careWayOption;
    }

    public void setCareWayOption(String careWayOption) {
        this.careWayOption = careWayOption;
    }

    public String getSeeDoctorWay() {
        return seeDoctorWay;
    }

    public void setSeeDoctorWay(String seeDoctorWay) {
        this.seeDoctorWay = seeDoctorWay;
    }

    public String getLtcDisease() {
        return ltcDisease;
    }

    public void setLtcDisease(String ltcDisease) {
        this.ltcDisease = ltcDisease;
    }

    public String getChuYuanHuLiJiBie() {
        return chuYuanHuLiJiBie;
    }

    public void setChuYuanHuLiJiBie(String chuYuanHuLiJiBie) {
        this.chuYuanHuLiJiBie = chuYuanHuLiJiBie;
    }

    public String getYiShiZhuangTai() {
        return yiShiZhuangTai;
    }

    public void setYiShiZhuangTai(String yiShiZhuangTai) {
        this.yiShiZhuangTai = yiShiZhuangTai;
    }

    public String getGuanDaoLiuZhi() {
        return guanDaoLiuZhi;
    }

    public void setGuanDaoLiuZhi(String guanDaoLiuZhi) {
        this.guanDaoLiuZhi = guanDaoLiuZhi;
    }

    public String getHuXiJi() {
        return huXiJi;
    }

    public void setHuXiJi(String huXiJi) {
        this.huXiJi = huXiJi;
    }

    public String getBraden() {
        return braden;
    }

    public void setBraden(String braden) {
        this.braden = braden;
    }

    public String getTwoYearZhuYuan() {
        return twoYearZhuYuan;
    }

    public void setTwoYearZhuYuan(String twoYearZhuYuan) {
        this.twoYearZhuYuan = twoYearZhuYuan;
    }

    public String getFallRisk() {
        return fallRisk;
    }

    public void setFallRisk(String fallRisk) {
        this.fallRisk = fallRisk;
    }

    public String getYeShi() {
        return yeShi;
    }

    public void setYeShi(String yeShi) {
        this.yeShi = yeShi;
    }

    public String getSuicide() {
        return suicide;
    }

    public void setSuicide(String suicide) {
        this.suicide = suicide;
    }

    public String getStray() {
        return stray;
    }

    public void setStray(String stray) {
        this.stray = stray;
    }

    public String getShiYu() {
        return shiYu;
    }

    public void setShiYu(String shiYu) {
        this.shiYu = shiYu;
    }

    public String getWeightChange() {
        return weightChange;
    }

    public void setWeightChange(String weightChange) {
        this.weightChange = weightChange;
    }

    public String getBmiRange() {
        return bmiRange;
    }

    public void setBmiRange(String bmiRange) {
        this.bmiRange = bmiRange;
    }

    public String getCalfRange() {
        return calfRange;
    }

    public void setCalfRange(String calfRange) {
        this.calfRange = calfRange;
    }

    public String getProviderRelation() {
        return providerRelation;
    }

    public void setProviderRelation(String providerRelation) {
        this.providerRelation = providerRelation;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactRelation() {
        return contactRelation;
    }

    public void setContactRelation(String contactRelation) {
        this.contactRelation = contactRelation;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getProviderSign() {
        return providerSign;
    }

    public void setProviderSign(String providerSign) {
        this.providerSign = providerSign;
    }

    public String getExistGuardian() {
        return existGuardian;
    }

    public void setExistGuardian(String existGuardian) {
        this.existGuardian = existGuardian;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianRelation() {
        return guardianRelation;
    }

    public void setGuardianRelation(String guardianRelation) {
        this.guardianRelation = guardianRelation;
    }

    public String getGuardianIdcard() {
        return guardianIdcard;
    }

    public void setGuardianIdcard(String guardianIdcard) {
        this.guardianIdcard = guardianIdcard;
    }

    public String getGuardianTel() {
        return guardianTel;
    }

    public void setGuardianTel(String guardianTel) {
        this.guardianTel = guardianTel;
    }

    public String getSocialSecurityIncome() {
        return socialSecurityIncome;
    }

    public void setSocialSecurityIncome(String socialSecurityIncome) {
        this.socialSecurityIncome = socialSecurityIncome;
    }

    /**
     * Hands out the live map reference, as getInputContentMap does. Edits through it change this
     * instance and do not touch socialSecurityIncome.
     */
    public Map<String, String> getSocialSecurityIncomeMap() {
        return socialSecurityIncomeMap;
    }

    /**
     * Stores the reference unchanged, and a null argument is kept as null. Nothing here rebuilds
     * the socialSecurityIncome string from the map.
     */
    public void setSocialSecurityIncomeMap(Map<String, String> socialSecurityIncomeMap) {
        this.socialSecurityIncomeMap = socialSecurityIncomeMap;
    }

    public String getAnnualPerCapitaIncome() {
        return annualPerCapitaIncome;
    }

    public void setAnnualPerCapitaIncome(String annualPerCapitaIncome) {
        this.annualPerCapitaIncome = annualPerCapitaIncome;
    }

    public String getPensionServicesRequired() {
        return pensionServicesRequired;
    }

    public void setPensionServicesRequired(String pensionServicesRequired) {
        this.pensionServicesRequired = pensionServicesRequired;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getOtherSpecialObjects() {
        return otherSpecialObjects;
    }

    public void setOtherSpecialObjects(String otherSpecialObjects) {
        this.otherSpecialObjects = otherSpecialObjects;
    }

    public String getOtherFaith() {
        return otherFaith;
    }

    public void setOtherFaith(String otherFaith) {
        this.otherFaith = otherFaith;
    }

    public String getFaith() {
        return faith;
    }

    public void setFaith(String faith) {
        this.faith = faith;
    }

    public String getSpecialObjects() {
        return specialObjects;
    }

    public void setSpecialObjects(String specialObjects) {
        this.specialObjects = specialObjects;
    }

    public String getAssistTools() {
        return assistTools;
    }

    public void setAssistTools(String assistTools) {
        this.assistTools = assistTools;
    }

    public String getDisabilityCategory() {
        return disabilityCategory;
    }

    public void setDisabilityCategory(String disabilityCategory) {
        this.disabilityCategory = disabilityCategory;
    }

    public String getDisabilityProof() {
        return disabilityProof;
    }

    public void setDisabilityProof(String disabilityProof) {
        this.disabilityProof = disabilityProof;
    }

    public String getDisabilityLevel() {
        return disabilityLevel;
    }

    public void setDisabilityLevel(String disabilityLevel) {
        this.disabilityLevel = disabilityLevel;
    }

    /**
     * May return null, for example on an instance built by the default constructor. Assigning the
     * result to a long unboxes it and throws NullPointerException in that case.
     */
    public Long getEnableEditExpiration() {
        return enableEditExpiration;
    }

    public void setEnableEditExpiration(Long enableEditExpiration) {
        this.enableEditExpiration = enableEditExpiration;
    }

    public String getOriginalProfession() {
        return originalProfession;
    }

    public void setOriginalProfession(String originalProfession) {
        this.originalProfession = originalProfession;
    }

    public String getOriginalCareCondition() {
        return originalCareCondition;
    }

    public void setOriginalCareCondition(String originalCareCondition) {
        this.originalCareCondition = originalCareCondition;
    }

    public String getSscNo() {
        return sscNo;
    }

    public void setSscNo(String sscNo) {
        this.sscNo = sscNo;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    /**
     * Returns null until setAge is called. Writing int a = getAge() on such an instance throws
     * NullPointerException during unboxing.
     */
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getAgentRelation() {
        return agentRelation;
    }

    public void setAgentRelation(String agentRelation) {
        this.agentRelation = agentRelation;
    }

    public String getOrderRealname() {
        return orderRealname;
    }

    public void setOrderRealname(String orderRealname) {
        this.orderRealname = orderRealname;
    }

    /**
     * Returns 0 for an instance whose setOrderId was never called, because the field is a
     * primitive int.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored idcard text as it is. Neither birthday nor gender is derived from it or
     * checked against it here.
     */
    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the stored birthday string untouched. Updating it does not recompute age, which has
     * its own setter.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getEduLeval() {
        return eduLeval;
    }

    public void setEduLeval(String eduLeval) {
        this.eduLeval = eduLeval;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getWedStatu() {
        return wedStatu;
    }

    public void setWedStatu(String wedStatu) {
        this.wedStatu = wedStatu;
    }

    public String getIncomeOrigin() {
        return incomeOrigin;
    }

    public void setIncomeOrigin(String incomeOrigin) {
        this.incomeOrigin = incomeOrigin;
    }

    public String getMedicalPayment() {
        return medicalPayment;
    }

    public void setMedicalPayment(String medicalPayment) {
        this.medicalPayment = medicalPayment;
    }

    public String getResidenceInfo() {
        return residenceInfo;
    }

    public void setResidenceInfo(String residenceInfo) {
        this.residenceInfo = residenceInfo;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the AddressBean reference held by this instance. Mutating the returned object
     * changes this applicant's address, because no copy is made.
     */
    public PlanInfo.PagesBean.ContentBean.AddressBean getAddress() {
        return address;
    }

    public void setAddress(PlanInfo.PagesBean.ContentBean.AddressBean address) {
        this.address = address;
    }

    public Address getOriginAddr() {
        return originAddr;
    }

    /**
     * Stores the Address reference. It is independent of the address field above, and setting one
     * does not affect the other.
     */
    public void setOriginAddr(Address originAddr) {
        this.originAddr = originAddr;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentAddr() {
        return agentAddr;
    }

    public void setAgentAddr(String agentAddr) {
        this.agentAddr = agentAddr;
    }

    public String getAgentPostCode() {
        return agentPostCode;
    }

    public void setAgentPostCode(String agentPostCode) {
        this.agentPostCode = agentPostCode;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getAgentMobilephone() {
        return agentMobilephone;
    }

    public void setAgentMobilephone(String agentMobilephone) {
        this.agentMobilephone = agentMobilephone;
    }

    public String getIsFirstEvaluate() {
        return isFirstEvaluate;
    }

    public void setIsFirstEvaluate(String isFirstEvaluate) {
        this.isFirstEvaluate = isFirstEvaluate;
    }

    public String getIsSecondEvaluate() {
        return isSecondEvaluate;
    }

    public void setIsSecondEvaluate(String isSecondEvaluate) {
        this.isSecondEvaluate = isSecondEvaluate;
    }

    public String getLocalLiveTime() {
        return localLiveTime;
    }

    public void setLocalLiveTime(String localLiveTime) {
        this.localLiveTime = localLiveTime;
    }

    public String getAccountProperty() {
        return accountProperty;
    }

    public void setAccountProperty(String accountProperty) {
        this.accountProperty = accountProperty;
    }

    public String getFirstWedDate() {
        return firstWedDate;
    }

    public void setFirstWedDate(String firstWedDate) {
        this.firstWedDate = firstWedDate;
    }

    /**
     * Returns renhuState, a field declared at the bottom of the class. As with the guardian dates,
     * its position in the source does not affect access.
     */
    public String getRenhuState() {
        return renhuState;
    }

    public void setRenhuState(String renhuState) {
        this.renhuState = renhuState;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    /**
     * These two strings are declared after their accessors. Like every other reference field they
     * start as null, and reportDate is a plain string with no date format enforced by this class.
     */
    private String renhuState;
    private String reportDate;

}
