/*
 * Declares thirty-seven private text fields and no methods, so nothing in the class sets or
 * returns them and outside code can reach the values only by reflection. It shares many field
 * names with Basic_info but has no type link to it, so no values pass between the two here.
 */
package com.mivotec.linshi.networkservice.model;

public class BookAudio {


    private String   date_area ;


    private  String  teacher_id;


    private  String  student_name ;


    private  String  teacher_name;


    private  String  certification_flag;


    private  String  area;


    private  String  discipline;


    /**
     * score, price and the rate fields are all text here, so any numeric use would need parsing.
     */
    private  String   score ;


    private   String  level_id;


    private String   teaching_age;


    private String    head_photo;


    private String    sort_num;


    private String    teaching_achievements;


    private String    teaching_tag;


    private String    honor;


    private     String      recommand_flag ;


    private     String      appraise_num ;


    private     String      catchphrase ;


    private     String       continue_rate ;


    /**
     * raw_update_time and raw_add_time are text with no enforced format.
     */
    private     String     raw_update_time;


    private     String      sex ;


    private     String      teacher_get_tags;


    private     String      appraise_id ;


    private     String      raw_add_time ;


    private     String      students_number ;


    private     String      about_side;


    private     String      grade;


    private     String      past_experience ;


    private     String      teacher_certification_flag;


    private     String      class_hours_number ;


    private     String      price ;


    private     String      member_id ;


    private     String      praise_rate ;


    private     String      method_id ;


    private     String      teacher_characteristics ;


    private     String      content ;


    private     String      education_flag ;

}
