/*
 * Carries one profile record as a flat set of independent fields, all text except the AdressInfo
 * reference, each reached through a getter and setter that store and return the value unchanged.
 * No method checks, converts or cross-links values, so related pairs such as discipline and
 * discipline_id, or method_id and class_method, can disagree unless the caller keeps them in step.
 * Unset fields are null, including the AdressInfo reference.
 */
package com.mivotec.linshi.networkservice.model;

public class Basic_info {


    /**
     * 老师ID
     */

    private  String  teacher_id;


    private String   member_id;


    /**
     * Kept apart from certification_flag; the two flags are stored and read independently and
     * nothing here derives one from the other.
     */
    private  String teacher_certification_flag;


    private  String  teacher_name;


    private  String certification_flag; //学员认证


    /**
     * The only non-String field; the getter returns the same object that was set, not a copy.
     */
    private  AdressInfo  adressInfo ;


    /**
     * area is plain text kept apart from adressInfo; setting one does not update the other.
     */
    private String  area;


    /**
     * discipline and discipline_id are set separately; changing one leaves the other as it was.
     */
    private  String   discipline;


    /**
     * score is text, so comparing or averaging it requires parsing; a null or non-numeric value
     * passes through unchecked.
     */
    private String   score ;


    private   String  level_id;


    private String   teaching_age;


    private String    head_photo;


    /**
     * sort_num is text, so ordering by it as a string puts 10 before 9; parse it to an integer
     * before sorting numerically.
     */
    private String    sort_num;


    private String    teaching_achievements;


    private String    teaching_tag;


    private String    honor;


    private     String      appraise_num ;


    private     String       catchphrase ;


    /**
     * continue_rate and praise_rate are both text with no unit or range enforced, so a value like
     * 95 or 0.95 is stored as given and readers must agree with whoever sets it on the form.
     */
    private     String       continue_rate ;


    private     String       praise_rate ;


    /**
     * Flag fields such as recommand_flag are text rather than boolean, so tests must compare
     * strings, and null is possible when unset.
     */
    private     String       recommand_flag ;


    private     String      students_number ;


    private     String      discipline_id;


    private     String      grade;


    private     String      past_experience ;


    /**
     * class_hours_number and price are independent text values; any figure derived from them must
     * be computed by the caller after parsing both.
     */
    private     String    class_hours_number ;


    private     String    price ;


    /**
     * method_id and class_method are two distinct fields with their own accessors, so one can be
     * set without the other.
     */
    private     String    method_id ;


    private     String    profile ;


    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getTeaching_age() {
        return teaching_age;
    }

    public void setTeaching_age(String teaching_age) {
        this.teaching_age = teaching_age;
    }

    public String getContinue_rate() {
        return continue_rate;
    }

    public void setContinue_rate(String continue_rate) {
        this.continue_rate = continue_rate;
    }

    public String getPraise_rate() {
        return praise_rate;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getPast_experience() {
        return past_experience;
    }

    public void setPast_experience(String past_experience) {
        this.past_experience = past_experience;
    }

    public String getTeacher_certification_flag() {
        return teacher_certification_flag;
    }

    public void setTeacher_certification_flag(String teacher_certification_flag) {
        this.teacher_certification_flag = teacher_certification_flag;
    }

    public String getAppraise_num() {
        return appraise_num;
    }

    public void setAppraise_num(String appraise_num) {
        this.appraise_num = appraise_num;
    }

    public AdressInfo getAdressInfo() {
        return adressInfo;
    }

    public void setAdressInfo(AdressInfo adressInfo) {
        this.adressInfo = adressInfo;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getTeaching_achievements() {
        return teaching_achievements;
    }

    public void setTeaching_achievements(String teaching_achievements) {
        this.teaching_achievements = teaching_achievements;
    }

    public String getCertification_flag() {
        return certification_flag;
    }

    public void setCertification_flag(String certification_flag) {
        this.certification_flag = certification_flag;
    }

    public String getStudents_number() {
        return students_number;
    }

    public void setStudents_number(String students_number) {
        this.students_number = students_number;
    }

    public String getCatchphrase() {
        return catchphrase;
    }

    public void setCatchphrase(String catchphrase) {
        this.catchphrase = catchphrase;
    }

    public String getSort_num() {
        return sort_num;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getClass_method() {
        return class_method;
    }

    public void setClass_method(String class_method) {
        this.class_method = class_method;
    }

    /**
     * Declared after its accessors, which Java permits because instance fields are visible
     * throughout the class regardless of position.
     */
    private     String     class_method ;

    public String getClass_hours_number() {
        return class_hours_number;
    }

    public void setClass_hours_number(String class_hours_number) {
        this.class_hours_number = class_hours_number;
    }

    public String getDiscipline_id() {
        return discipline_id;
    }

    public void setDiscipline_id(String discipline_id) {
        this.discipline_id = discipline_id;
    }

    public String getTeaching_tag() {
        return teaching_tag;
    }

    public void setTeaching_tag(String teaching_tag) {
        this.teaching_tag = teaching_tag;
    }

    public String getRecommand_flag() {
        return recommand_flag;
    }

    public void setRecommand_flag(String recommand_flag) {
        this.recommand_flag = recommand_flag;
    }

    public String getMethod_id() {
        return method_id;
    }

    public void setMethod_id(String method_id) {
        this.method_id = method_id;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getEducation_flag() {
        return education_flag;
    }

    public void setEducation_flag(String education_flag) {
        this.education_flag = education_flag;
    }

    /**
     * Also declared below its accessors; position has no effect on behaviour, and the value is
     * null until set.
     */
    private String   education_flag;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Stored as free text; no set of allowed values is checked.
     */
    private  String  sex ;

}
