/*
 * Maps one row of the Languages table through ORMLite, holding a language's display name, a count
 * and an image URI. ORMLite builds instances with the no-argument constructor and fills the
 * private fields by reflection. Identity rests on the unique language code alone: equals and
 * hashCode both read only that code, so two rows with the same code count as one entry in sets and
 * maps.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Languages")
public class LanguageTable
{

    public static final String _ID = "_id";
    public static final String IMGURI = "image_uri";
    public static final String LANGUAGE = "language";
    public static final String COUNT = "count";
    public static final String LANG_CODE = "language_code";

    /**
     * Integer key generated by the database on insert; no getter or setter exposes it.
     */
    @DatabaseField(canBeNull = false, columnName = _ID, dataType = DataType.INTEGER_OBJ, generatedId = true, unique = true)
    private Integer r_id;

    /**
     * Unique and NOT NULL, so the database rejects a second row with the same code; equals and
     * hashCode depend on this value.
     */
    @DatabaseField(columnName = LANG_CODE, dataType = DataType.STRING, unique = true, canBeNull = false)
    private String launguage_code;

    @DatabaseField(columnName = LANGUAGE, dataType = DataType.STRING)
    private String language;

    /**
     * Stored as text, not as a number, so callers must parse it themselves.
     */
    @DatabaseField(columnName = COUNT, dataType = DataType.STRING)
    private String count;

    @DatabaseField(columnName = IMGURI, dataType = DataType.STRING)
    private String image_uri;


    public LanguageTable()
    {

        // needed by ormlite
    }
    
    
    
    @Override
    public boolean equals(Object o){

		// A cast failure for a non-LanguageTable argument, or a null code, throws inside the try,
		// prints the exception and returns false; equals(null), for instance, gives false.
		boolean isEqual = false;
		try {
			LanguageTable other = (LanguageTable) o;
			isEqual = this.launguage_code.equals(other.getLaunguage_code());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isEqual;
	}
    
    
    @Override
	public int hashCode() {
		// Unlike equals, nothing catches here, so calling it before the code is set throws
		// NullPointerException.
		return this.getLaunguage_code().hashCode();
	}
    

    public String getCount()
    {
        return count;
    }

    public String getImage_uri()
    {
        return image_uri;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getLaunguage_code()
    {
        return launguage_code;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public void setImage_uri(String image_uri)
    {
        this.image_uri = image_uri;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setLaunguage_code(String launguage_code)
    {
        this.launguage_code = launguage_code;
    }



}
