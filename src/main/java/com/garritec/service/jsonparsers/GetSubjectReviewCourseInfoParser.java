/*
 * Parses course chapters and their nested topics into a tree of TopicBean objects, taking only the
 * first array element whose chapters array is non-empty. getSubjectReviewBean recurses on each
 * topics array, giving chapters depth 0 and each nested level one more, and every level is sorted
 * by sequence id.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.TopicBean;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSubjectReviewCourseInfoParser {

	public static  List<TopicBean> parse(String response)  throws Exception {

		if(!CommonUtils.isNullOrEmpty(response))
		{
			JSONArray jsonArray =  new JSONArray(response);
			JSONArray chapters = null;

			List<TopicBean> list = null;
			JSONObject object = null;

			if(jsonArray.length() > 0)
			{
				for(int i=0; i <jsonArray.length(); i++ )
				{
					object = jsonArray.getJSONObject(i);
					if(object!=null && !object.isNull("chapters"))
					{
						chapters = object.getJSONArray("chapters");

						if(chapters!=null && chapters.length()>0)
						{                  
							list = new ArrayList<TopicBean>(chapters.length());

							for (int j=0; j < chapters.length(); j++)
							{
								object = chapters.getJSONObject(j);

								if(object != null)
									list.add(getSubjectReviewBean(object, 0));
							}

							// Sort the list
							Collections.sort(list, new SequenceComparator());

							// Returning here means later elements of the outer array are never
							// read; if no element qualifies, the method falls through to null.
							return list;
						}
					}
				}
			} 
		}

		return null;
	}

	private static TopicBean getSubjectReviewBean(JSONObject object,int depth) throws JSONException
	{
		TopicBean bean = new TopicBean();
		bean.setId(object.getInt("id"));
		bean.setName(object.getString("name"));
		bean.setSequenceId(object.getInt("sequenceId"));
		bean.setNodeDepth(depth);

		if(!object.isNull("topics"))
		{
			 
			// A failure while reading topics is printed and swallowed; since hasChildren and the
			// child list are set only after the whole list is built, the bean is then returned as
			// a leaf.
			try{
			JSONArray topicsArray = object.getJSONArray("topics");

			if(topicsArray!=null && topicsArray.length()>0)
			{ 
				List<TopicBean> list = new ArrayList<TopicBean>(topicsArray.length());

				for(int i=0;i<topicsArray.length();i++)
					list.add(getSubjectReviewBean(topicsArray.getJSONObject(i), depth+1));

				// Sort the list
				Collections.sort(list, new SequenceComparator());                

				bean.setHasChildren(true);
				bean.setChildList(list);
			}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	//**----- Comparator CLASS --------**//
	private static class SequenceComparator implements Comparator<TopicBean> {

		@Override
		public int compare(TopicBean lhs, TopicBean rhs) {
			if(lhs.getSequenceId() > rhs.getSequenceId())
				return 1;

			else if(lhs.getSequenceId()<rhs.getSequenceId())
				return -1;

			// Equal sequence ids compare as 0, and Collections.sort is stable, so ties keep their
			// JSON order.
			return 0;
		}

	}

}
