/*
 * Rebuilds a tree of cases from a flat JSON array in which each case names its parent, returning
 * the top-level cases sorted by sequence with their children nested and sorted the same way. The
 * static doesSiblingHasChildren flag is state shared by parse and SequenceComparator: parse sets
 * it just before each sort, and the comparator stamps it onto every bean it compares.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.TopicBean;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStep2CSCasesParser {
	private static boolean doesSiblingHasChildren;

	public static List<TopicBean> parse(String response) throws Exception
	{
		if(CommonUtils.isNullOrEmpty(response))
			return null;

		JSONArray jsonArray = new JSONArray(response);

		if(jsonArray.length() > 0)
		{
			JSONObject object = null;
			List<TopicBean> list = new ArrayList<TopicBean>();
			// Holds every parsed case by id; children are removed as they are attached, so what
			// remains at the end are the cases not attached under any parent.
			Map<Integer, TopicBean> map = new LinkedHashMap<Integer, TopicBean>();

			// Keys are node depths in descending order, values the ids of cases at that depth that
			// have children; e.g. depths 1, 3 and 2 iterate as 3, 2, 1.
			Map<Integer, List<Integer>> sortedParentsMap = new TreeMap<Integer, List<Integer>>(Collections.reverseOrder());
			Map<Integer, List<Integer>> parentsMap = new LinkedHashMap<Integer, List<Integer>>();

			TopicBean tmpBean;
			int nodeDepth = 0;

			// Get JSON Objects from the JSON Array
			for(int i=0; i<jsonArray.length(); i++)
			{
				object = jsonArray.getJSONObject(i);

				if(object != null)
				{
					tmpBean = new TopicBean();
					tmpBean.setId(object.getInt("caseId"));
					tmpBean.setName(object.getString("caseName"));
					tmpBean.setNodeDepth(object.getInt("nodeDepth"));
					tmpBean.setSequenceId(object.getInt("sequenceId"));
					tmpBean.setParentId(object.getInt("parentCaseId"));
					tmpBean.setHasChildren(object.getBoolean("hasChildren"));
					tmpBean.setPrintable(object.getBoolean("isPrintable"));

					// Put the object into a map with caseId as the key.
					map.put(tmpBean.getId(), tmpBean);

					// Map parent id with child ids.
					if(tmpBean.getParentId()>0)
					{
						if(parentsMap.get(tmpBean.getParentId())==null)
							parentsMap.put(tmpBean.getParentId(), new ArrayList<Integer>());
						parentsMap.get(tmpBean.getParentId()).add(tmpBean.getId());
					}

					// Create a separate map for all the bean object that has child beans.
					// Key for this map is a descending order of depth with value as the parent bean ids.
					if(tmpBean.isHasChildren())
					{
						// Track the deepest node depth
						if(tmpBean.getNodeDepth() > nodeDepth)
							nodeDepth = tmpBean.getNodeDepth();

						if(sortedParentsMap.get(tmpBean.getNodeDepth())==null)
						{
							sortedParentsMap.put(tmpBean.getNodeDepth(), new ArrayList<Integer>());
						}

						sortedParentsMap.get(tmpBean.getNodeDepth()).add(tmpBean.getId());
					}
				}
			}

			if(!CommonUtils.isNullOrEmpty(sortedParentsMap))
			{
				List<Integer> childIds = null;
				TopicBean parentBean = null;

				// Deepest parents come first, so each subtree is complete before it moves up.
				// Example: case 10 (depth 1) has children 11 and 12, and 11 (depth 2) has child
				// 13. Depth 2 runs first, so 13 moves under 11 and leaves the map; then 11 and 12
				// move under 10, leaving only 10.
				for(List<Integer> parentIds : sortedParentsMap.values())
				{
					for(Integer parentId : parentIds)
					{
						 childIds = parentsMap.get(parentId);

						 if(!CommonUtils.isNullOrEmpty(childIds) 
								 && (parentBean=map.get(parentId))!=null)
						 {
							 doesSiblingHasChildren = false;
							 for(Integer childId : childIds)
							 {
								 if(map.get(childId)!=null)
								 {
									 if(parentBean.getChildList()==null)
										 parentBean.setChildList(new ArrayList<TopicBean>());

									 if(!doesSiblingHasChildren && map.get(childId).isHasChildren())
										 doesSiblingHasChildren = true;

									 parentBean.getChildList().add(map.get(childId));
									 // Removing the child keeps it out of the top-level list, and
									 // any later lookup of that id by another parent finds
									 // nothing.
									 map.remove(childId);
								 }								 
							 }

							 // The comparator reads the flag set from this parent's children
							 // during this sort; a list of one element is never compared, so its
							 // bean is not stamped.
							 Collections.sort(parentBean.getChildList(), new SequenceComparator());
						 }
					}					
				}
			}

			if(!CommonUtils.isNullOrEmpty(map))
			{
				doesSiblingHasChildren = false;
				for(TopicBean bean : map.values())
				{
					list.add(bean);
					if(bean.isHasChildren())
						doesSiblingHasChildren = true;
				}

				Collections.sort(list, new SequenceComparator());
			}

			return list;
		}

		return null;		
	}

	private static class SequenceComparator implements Comparator<TopicBean>
	{
		@Override
		public int compare(TopicBean lhs, TopicBean rhs) {

			lhs.setSiblingHasChildren(doesSiblingHasChildren);
			rhs.setSiblingHasChildren(doesSiblingHasChildren);

			if(lhs.getSequenceId() > rhs.getSequenceId())
				return 1;

			else if(lhs.getSequenceId() < rhs.getSequenceId())
				return -1;

			return 0;
		}		
	}
}
