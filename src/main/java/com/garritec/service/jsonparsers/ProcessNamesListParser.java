/*
 * Collects the names of entries whose deviceTypeId equals the Android device type into lists held
 * in QbankConstants. With get true each name goes to EXCULDE_FOLDER_NAMES_LIST; otherwise
 * isExcluded chooses EXCULDE_PROCESS_LIST or PROCESS_LIST. An empty array throws.
 */
package com.garritec.service.jsonparsers;

import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcessNamesListParser {

	public static void parse(String response, boolean get) throws Exception {

		JSONArray jsonArray = new JSONArray(response);
	
		if(jsonArray.length() > 0)
		{
			JSONObject jsonObject = null;
			String name;
		
			for(int i=0; i<jsonArray.length(); i++)
			{
				jsonObject = jsonArray.getJSONObject(i);
				
				if(!jsonObject.isNull("deviceTypeId") 
						&& jsonObject.getInt("deviceTypeId")==QbankEnums.DeviceType.ANDROID.getDeviceTypeId())
				{
					// A name such as android_foo becomes foo; one starting with android but
					// lacking an underscore is kept whole, since indexOf gives -1 and substring(0)
					// returns it unchanged.
					name = jsonObject.getString("name");

					// Strip the platform prefix up to the first underscore
					if(name!=null && name.startsWith("android"))
						name = name.substring(name.indexOf('_')+1);
	
					if(get)
					{
						QbankConstants.EXCULDE_FOLDER_NAMES_LIST.add(name);
					}
					else
					{
						if(jsonObject.getBoolean("isExcluded"))
							QbankConstants.EXCULDE_PROCESS_LIST.add(name);
						else
							QbankConstants.PROCESS_LIST.add(name);
					}
				}
			}
		}
		else
			throw new Exception("Process list json array is NULL");
	}
}
