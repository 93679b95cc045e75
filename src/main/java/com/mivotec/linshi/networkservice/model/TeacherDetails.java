/*
 * Holds one teacher detail record as flat text values. It mixes profile data (name, age, honors,
 * rates, price, flags) with fields named for an appraisal (appraise_id, content, score,
 * student_name, add and update times). Each field has a getter and setter that store and return
 * the value unchanged, and nothing is parsed, checked or derived, so unset fields read null.
 * Because every value is a String, the caller must convert numbers, flags and dates. No method
 * depends on another or on call order.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 老师详情
 */
public class TeacherDetails {
	/**
	 * recommand_flag keeps this spelling in its getter and setter too, so the bean property name
	 * is recommand_flag.
	 */
	private String recommand_flag;
	private String appraise_id;//评论id
	private String catchphrase;
	/**
	 * appraise_num is a count held as text. Parse it before arithmetic, and expect
	 * NumberFormatException from Integer.parseInt on null or empty values.
	 */
	private String appraise_num;//评论数量
	private String  teacher_id;
	private String  content;//内容
	/**
	 * score is text; parse before comparing or averaging, since String order puts "10" before "9".
	 */
	private String  score;
	/**
	 * Neither time field is set automatically. raw_update_time changes only when
	 * setRaw_update_time is called, and both stay unparsed text.
	 */
	private String  raw_add_time;
	private String  raw_update_time;
	/**
	 * Being a String, about_side should be tested with "Y".equals(getAbout_side()), which gives
	 * false rather than throwing when it is null.
	 */
	private String   about_side; // 旁听Y/N
	private String  praise_rate;  //好评率
	private String   member_id;
	/**
	 * past_experience is a single String, not a Past_experience object or list, so the caller must
	 * parse any structure inside it.
	 */
	private String  past_experience;
	private String   class_hours_number;		//课时数
	private String   students_number;					//学生数 
	private String  price; //单价
	private String  level_id;
	/**
	 * teacher_get_tags, teacher_characteristics and teaching_tag are three separate text fields;
	 * none is filled from another.
	 */
	private String  teacher_get_tags;
	private String  teacher_characteristics;  //-- 特点
	/**
	 * sort_num is text, so sorting by it with String comparison orders "10" before "9"; parse it
	 * to a number first.
	 */
	private String  sort_num;
	private String  sex;
	private String  teacher_name;
	private String teaching_age;
	private String honor;
	private String  head_photo;						  	//头像url
	private String  teaching_achievements;				//教学成果 
  	
	/**
	 * The two certification flags are stored separately and never compared, so each reflects only
	 * its own setter call.
	 */
	private String teacher_certification_flag ;//-- 实名认证
	private String certification_flag;			//  -- 普通认证
    private String discipline;//专业指导
    /**
     * method_id is held as text with no values defined here; compare with equals and allow for
     * null.
     */
    private String  method_id;
    private String continue_rate;

	private String teaching_tag;// 教学特点

	/**
	 * date_area is one unparsed String. Splitting it into start and end, if needed, is up to the
	 * caller.
	 */
	private String date_area;// 时间范围


	private String student_name;

	private String area;
	private String grade;
	private String education_flag;//学历
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRaw_add_time() {
		return raw_add_time;
	}
	public void setRaw_add_time(String raw_add_time) {
		this.raw_add_time = raw_add_time;
	}
	public String getAppraise_id() {
		return appraise_id;
	}
	public void setAppraise_id(String appraise_id) {
		this.appraise_id = appraise_id;
	}
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getStudent_name() {
		return student_name;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getTeacher_id() {
		return teacher_id;
	}
	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}
	public String getTeacher_get_tags() {
		return teacher_get_tags;
	}
	public void setTeacher_get_tags(String teacher_get_tags) {
		this.teacher_get_tags = teacher_get_tags;
	}
	public String getAbout_side() {
		return about_side;
	}
	public void setAbout_side(String about_side) {
		this.about_side = about_side;
	}
	public String getRaw_update_time() {
		return raw_update_time;
	}
	public void setRaw_update_time(String raw_update_time) {
		this.raw_update_time = raw_update_time;
	}
	public String getTeacher_characteristics() {
		return teacher_characteristics;
	}
	public void setTeacher_characteristics(String teacher_characteristics) {
		this.teacher_characteristics = teacher_characteristics;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
		/**
		 * These accessors are indented one level deeper but are ordinary members of this class,
		 * with the same store-and-return behaviour.
		 */
		public String getPraise_rate() {
			return praise_rate;
		}
		public void setPraise_rate(String praise_rate) {
			this.praise_rate = praise_rate;
		}
		public String getStudents_number() {
			return students_number;
		}
		public void setStudents_number(String students_number) {
			this.students_number = students_number;
		}
		public String getLevel_id() {
			return level_id;
		}
		public void setLevel_id(String level_id) {
			this.level_id = level_id;
		}
		public String getTeaching_age() {
			return teaching_age;
		}
		public void setTeaching_age(String teaching_age) {
			this.teaching_age = teaching_age;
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
		public String getArea() {
			return area;
		}
		public void setArea(String area) {
			this.area = area;
		}
		public String getContinue_rate() {
			return continue_rate;
		}
		public void setContinue_rate(String continue_rate) {
			this.continue_rate = continue_rate;
		}
		public String getGrade() {
			return grade;
		}
		public void setGrade(String grade) {
			this.grade = grade;
		}
		public String getDiscipline() {
			return discipline;
		}
		public void setDiscipline(String discipline) {
			this.discipline = discipline;
		}
		public String getEducation_flag() {
			return education_flag;
		}
		public void setEducation_flag(String education_flag) {
			this.education_flag = education_flag;
		}

	/**
	 * Only one head photo field exists here, whereas Teacher also holds rectangle and square
	 * variants.
	 */
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	public String getAppraise_num() {
		return appraise_num;
	}
	public void setAppraise_num(String appraise_num) {
		this.appraise_num = appraise_num;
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
	public String getMethod_id() {
		return method_id;
	}
	public void setMethod_id(String method_id) {
		this.method_id = method_id;
	}
	public String getTeaching_tag() {
		return teaching_tag;
	}
	public void setTeaching_tag(String teaching_tag) {
		this.teaching_tag = teaching_tag;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getClass_hours_number() {
		return class_hours_number;
	}
	public void setClass_hours_number(String class_hours_number) {
		this.class_hours_number = class_hours_number;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRecommand_flag() {
		return recommand_flag;
	}
	public void setRecommand_flag(String recommand_flag) {
		this.recommand_flag = recommand_flag;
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
	public String getCertification_flag() {
		return certification_flag;
	}
	public void setCertification_flag(String certification_flag) {
		this.certification_flag = certification_flag;
	}
	/**
	 * Returns date_area exactly as last set, or null if setDate_area was never called.
	 */
	public String getDate_area() {
		return date_area;
	}
	public void setDate_area(String date_area) {
		this.date_area = date_area;
	}


}
