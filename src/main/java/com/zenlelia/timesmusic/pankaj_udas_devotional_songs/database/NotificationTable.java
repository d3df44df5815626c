/*
 * Holds one notification: a title, a description, the id and type of the item it refers to, an
 * image URI and an action flag, mapped to columns with ORMLite field annotations. Its notification
 * id is a unique integer separate from the generated _id, so the database refuses to store the
 * same notification twice. The getters and setters are the only access to this state. The action
 * flag is read through its getter and filled by ORMLite from its column.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class NotificationTable {
	
	public  static final String _ID="_id";
    public static final String NOTI_TITLE ="noti_title";
	public static final String NOTI_ID="noti_id";
	public static final String NOTI_DESC = "noti_desc";
	public static final String ITEM_ID = "item_id";
	public static final String ITEM_TYPE="item_type";
	public static final String IMAG_URI="image_uri";
	public static final String ACTION="action";
	
	
	
	
	/**
	 * Database-generated key, distinct from noti_id.
	 */
	@DatabaseField(canBeNull = false, columnName = _ID, dataType = DataType.INTEGER_OBJ, generatedId = true, unique = true)
	    private Integer r_id;
	   
	
	@DatabaseField(columnName = NOTI_TITLE, dataType = DataType.STRING)
    private String title;
	
    /**
     * Unique and NOT NULL, so inserting two notifications with the same id is rejected. Because
     * this is a primitive int, an unset value is 0.
     */
    @DatabaseField(canBeNull = false, columnName =NOTI_ID, dataType = DataType.INTEGER, unique = true)
    private int noti_id;
    
    @DatabaseField(columnName = NOTI_DESC, dataType = DataType.STRING)
    private String desc;
    
    @DatabaseField(columnName = ITEM_ID, dataType = DataType.STRING)
    private String item_id;
    
    @DatabaseField(columnName = ITEM_TYPE, dataType = DataType.STRING)
    private String item_type;  
    
    /**
     * The column name here is the literal "noti_img_uri" rather than one of the constants above.
     */
    @DatabaseField(columnName = "noti_img_uri", dataType = DataType.STRING)
    private String img_uri;
    
    /**
     * Boolean column defaulting to "0" and NOT NULL, so a row inserted without it reads back as
     * false.
     */
    @DatabaseField(columnName = ACTION, dataType = DataType.BOOLEAN,defaultValue="0",canBeNull =false)
    private boolean action;
    
    
    
    public NotificationTable() {
        // needed by ormlite
    }
    
    
    public int getNotificationid(){
    	return noti_id;
    }
    
    public String getNotificationDescription(){
    	return desc;
    }
    
    public String getNotificationTitle(){
    	return title;
    }
    
    public String getNotificationItem_id(){
    	return item_id;
    }
    
    public String getNotificationItem_type(){
    	return item_type;
    }
    
    public boolean getNotificationAction(){
    	return action;
    }
    
    public String getImageUri(){
    	return img_uri;
    }
    

    
    
    public void setNotificationid(int notification_id){
    	this.noti_id=notification_id;
    }
    
    
    public void setNotificationDescription(String description){
    	this.desc=description;
    }
    
    
    public void setNotificationTitle(String title){
    	this.title=title;
    }
    
    public void setNotificationItem_id(String item_id){
    	this.item_id=item_id;
    }
    
    public void setNotificationItem_type(String item_type){
    	this.item_type=item_type;
    }
    
    
    public void setImageUri(String img_uri){
    	this.img_uri=img_uri;
    }

	

}
