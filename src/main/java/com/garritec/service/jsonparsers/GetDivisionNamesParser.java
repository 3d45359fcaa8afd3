/*
 * Reads one JSON object into a DivisionNamesList of id-keyed lookup tables for sections, subjects
 * (super divisions) and systems (sub divisions). Sections and systems are optional, while a
 * missing or empty superDivisionList throws, so that part is required.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Division;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Section;
import com.garritec.util.CommonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDivisionNamesParser {

    public static DivisionNamesList parse(String response) throws Exception {
        // A null or empty response is rejected before any JSON parsing.
        if (CommonUtils.isNullOrEmpty(response)) throw new Exception("Response from the server is null.");

        JSONArray jArray;
        DivisionNamesList div_obj = new DivisionNamesList();
        JSONObject divObj = new JSONObject(response);

        if (!divObj.isNull("sectionList")) {
            jArray = divObj.getJSONArray("sectionList");

            if (jArray != null && jArray.length() > 0) {
                Section section;
                Map<Integer, Section> sectionMap = null;
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject div_jry = jArray.getJSONObject(i);
                    // Only positive ids are kept; if no entry qualifies, sectionMap stays null and
                    // null is stored.
                    if (div_jry.getInt("id") > 0) {
                        section = new Section();
                        section.setId(div_jry.getInt("id"));
                        section.setName(div_jry.getString("name"));
                        // Created lazily on the first kept section; LinkedHashMap preserves the
                        // server's order.
                        if (sectionMap == null) sectionMap = new LinkedHashMap<>();
                        sectionMap.put(section.getId(), section);
                    }
                }
                div_obj.setSectionMap(sectionMap);
            }
        }

        // subject name array to set name with subjectId
        jArray = divObj.getJSONArray("superDivisionList");
        if (jArray != null && jArray.length() > 0) {
            JSONObject div_jry;
            Division divisionObject;
            Map<Integer, Division> subjectMap = new HashMap<>();
            for (int i = 0; i < jArray.length(); i++) {
                div_jry = jArray.getJSONObject(i);
                divisionObject = new Division();
                divisionObject.setDivId(div_jry.getInt("id"));
                divisionObject.setDivName(div_jry.getString("name"));
                // On duplicate ids the first entry wins; HashMap keeps no particular order.
                if (subjectMap.get(divisionObject.getDivId()) == null)
                    subjectMap.put(divisionObject.getDivId(), divisionObject);
            }
            div_obj.setSuperDivMap(subjectMap);
        } else {
            throw new Exception("Subjects division list is null");
        }

        // system name array
        if (!divObj.isNull("subDivisionList")) {
            jArray = divObj.getJSONArray("subDivisionList");
            if (jArray != null && jArray.length() > 0) {
                Division divisionObject;
                JSONObject div_jry;
                Map<Integer, Division> systemNamesMap = new HashMap<>();
                for (int i = 0; i < jArray.length(); i++) {
                    div_jry = jArray.getJSONObject(i);
                    divisionObject = new Division();
                    divisionObject.setDivId(div_jry.getInt("id"));
                    divisionObject.setDivName(div_jry.getString("name"));
                    // superDivisionId links each system to its subject's entry in the
                    // super-division map.
                    divisionObject.setSuperDivId(div_jry.getInt("superDivisionId"));
                    if (systemNamesMap.get(divisionObject.getDivId()) == null)
                        systemNamesMap.put(divisionObject.getDivId(), divisionObject);
                }
                div_obj.setSubDivMap(systemNamesMap);
            }
        }
        // The section and sub-division maps stay unset when their arrays are absent or empty.
        return div_obj;
    }

}
