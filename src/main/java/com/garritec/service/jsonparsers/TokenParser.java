/*
 * Parses authentication and account responses. parseToken and parseUserInfo build new beans, while
 * parseSubscription fills a Subscription passed in by the caller and returns that same object. The
 * features field of a subscription is read one of two ways, chosen by the top-level product. For
 * CPA it is a JSON object of feature flags; otherwise it is a JSON array of qbanks and assessments
 * that parseQbanksAndAssessmentsMap groups by qbankId. Each public method returns null, or the
 * untouched sub, when its response string is null or empty.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Product;
import com.garritec.bean.Subscription;
import com.garritec.bean.Token;
import com.garritec.bean.UserInfo;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenParser {

	/**
	 * All three token fields are required; a missing key raises JSONException from getString.
	 */
	public static Token parseToken(String response) throws JSONException {
		Token token = null;
		if (!CommonUtils.isNullOrEmpty(response)) {
			JSONObject tokenObject = new JSONObject(response);
			token = new Token();
			token.setAccessToken(tokenObject.getString("access_token"));
			token.setTokenType(tokenObject.getString("token_type"));
			token.setRefreshToken(tokenObject.getString("refresh_token"));
		}
		return token;
	}

	public static UserInfo parseUserInfo(String userInfoResp)
			throws JSONException {
		UserInfo userInfo = null;
		if (!CommonUtils.isNullOrEmpty(userInfoResp)) {
			userInfo = new UserInfo();
			JSONObject userInfoObject = new JSONObject(userInfoResp);
			userInfo.setFirstName(userInfoObject.getString("first_name"));
			userInfo.setLastName(userInfoObject.getString("last_name"));
			// email_id is optional: a missing or JSON null value is replaced, so setEmail is given
			// an empty string instead of null.
			userInfo.setEmail(!userInfoObject.isNull("email_id") ? userInfoObject
					.getString("email_id") : "");
			userInfo.setUserId(userInfoObject.getInt("user_id"));

		}

		return userInfo;
	}

	/**
	 * sub must be non-null when subResp has content, since its setters are called directly. Fields
	 * whose keys are absent keep whatever values sub already held.
	 */
	public static Subscription parseSubscription(String subResp, Subscription sub,
			QbankEnums.TopLevelProduct topLevelProduct) throws JSONException,
			CloneNotSupportedException {
		if (!CommonUtils.isNullOrEmpty(subResp)) {
			JSONObject subscriptionuserInfoObject = new JSONObject(subResp);
			sub.setSubscriptionId(subscriptionuserInfoObject
					.getInt("subscription_id"));
			sub.setReset(subscriptionuserInfoObject
					.getBoolean("is_reset_done"));
			sub.setExpirationDt(subscriptionuserInfoObject
					.getString("sub_expire"));
			sub.setName(subscriptionuserInfoObject.getString("course_name"));
			sub.setSim(subscriptionuserInfoObject.getBoolean("is_sim"));
			// labs_json_version is required, since getString runs before the emptiness check; an
			// empty value leaves the existing labs version unchanged.
			if (!CommonUtils.isNullOrEmpty(subscriptionuserInfoObject
					.getString("labs_json_version")))
				sub.setLabsVersion(subscriptionuserInfoObject
						.getString("labs_json_version"));
			if (!subscriptionuserInfoObject.isNull("latest_version"))
				sub.setLatestVersion(subscriptionuserInfoObject
						.getString("latest_version"));

			if (!subscriptionuserInfoObject.isNull("is_eligible_to_rate"))
				sub.setEligibleToRate(subscriptionuserInfoObject
						.getBoolean("is_eligible_to_rate"));

			if (!subscriptionuserInfoObject.isNull("is_fp_student"))
				sub.setFpStudent(subscriptionuserInfoObject
						.getBoolean("is_fp_student"));

			if (!subscriptionuserInfoObject.isNull("is_elite")) {
				sub.setElite(subscriptionuserInfoObject.getBoolean("is_elite"));
			}

			// Both branches skip an absent, null or empty features string, leaving the existing
			// maps on sub untouched.
			if (!subscriptionuserInfoObject.isNull("features")
					&& !CommonUtils.isNullOrEmpty(subscriptionuserInfoObject.getString("features"))) {
				if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
					String featuresJson = subscriptionuserInfoObject
							.getString("features");
					if (!CommonUtils.isNullOrEmpty(featuresJson))
						sub.setFeaturesMap(parseFeatureMap(new JSONObject(
								featuresJson)));
				} else {
					sub.setQbankMap(parseQbanksAndAssessmentsMap(new JSONArray(
							subscriptionuserInfoObject.getString("features"))));
				}
			}

			if (!subscriptionuserInfoObject.isNull("test_date"))
				sub.setTestDate(subscriptionuserInfoObject
						.getString("test_date"));

		}
		return sub;
	}

	/**
	 * Keys that getFeatureByFeatureDescription does not recognise are skipped, so the map holds
	 * only known features. The HashMap is presized to the key count.
	 */
	private static Map<QbankEnums.FeaturesMapping, Boolean> parseFeatureMap(JSONObject jsonFeatureObj)
			throws JSONException {
		Iterator<String> featureDescItr = jsonFeatureObj.keys();
		Map<QbankEnums.FeaturesMapping, Boolean> featuresMap = new HashMap<QbankEnums.FeaturesMapping, Boolean>(
				jsonFeatureObj.length());
		while (featureDescItr.hasNext()) {
			String featureDescription = featureDescItr.next();
			QbankEnums.FeaturesMapping feature = QbankEnums.FeaturesMapping
					.getFeatureByFeatureDescription(featureDescription);
			if (feature != null)
				featuresMap.put(feature,
						jsonFeatureObj.getBoolean(featureDescription));
		}

		return featuresMap;
	}

	/**
	 * 
	 * <P>
	 * <b>Method description:</b><br>
	 * construct Qbank Map, with assessments grouped under their qbank
	 * </P>
	 * 
	 * @param qbankJsonArray
	 * @return Map<Integer, Product>
	 * @throws JSONException 
	 */
	private static Map<Integer, Product> parseQbanksAndAssessmentsMap(
			JSONArray qbankJsonArray) throws JSONException,
			CloneNotSupportedException {

		// Two passes are needed. The first collects plain qbanks (formId 0) keyed by qbankId, so
		// that the second can attach each assessment to its qbank regardless of array order.
		Map<Integer, Product> qbanks = new HashMap<Integer, Product>();
		List<Product> qbanksAndAssessments = new ArrayList<Product>();

		for (int i = 0; i < qbankJsonArray.length(); i++) {
			Product qbank = parseProdcut(qbankJsonArray.getJSONObject(i));
			if (qbank != null) {
				if (qbank.getFormId() == 0)
					qbanks.put(qbank.getQbankId(), qbank);
				qbanksAndAssessments.add(qbank);
			}
		}

		for (int i = 0; i < qbanksAndAssessments.size(); i++) {
			if (qbanksAndAssessments.get(i).getFormId() != 0) {
				// The clone is what goes into the assessments map, keeping it a separate object
				// from the one in the list.
				Product assessment = (Product) qbanksAndAssessments.get(i)
						.clone();
				if (qbanks.containsKey(assessment.getQbankId())) {
					if (qbanks.get(assessment.getQbankId()).getAssessmentsMap() == null)
						qbanks.get(assessment.getQbankId()).setAssessmentsMap(
								new TreeMap<Integer, Product>());
				} else {
					// With no plain qbank for this id, the assessment itself serves as the qbank
					// entry, flagged as only-assessment, and its clone is then stored beneath it.
					// For input qbankId 9 with formId 3, the map gets 9 mapped to that product,
					// with assessments {3: clone}.
					Product onlyAssessment = qbanksAndAssessments.get(i);
					onlyAssessment.setOnlyAssessment(true);
					qbanks.put(onlyAssessment.getQbankId(), onlyAssessment);
					qbanks.get(onlyAssessment.getQbankId()).setAssessmentsMap(
							new TreeMap<Integer, Product>());
				}
				// TreeMap keeps each qbank's assessments ordered by formId, and a repeated formId
				// replaces the earlier clone.
				qbanks.get(assessment.getQbankId()).getAssessmentsMap()
						.put(assessment.getFormId(), assessment);
			}
		}
		return qbanks;

	}

	/**
	 * Parses JSON output and creates a Product object
	 * 
	 * @param qbankJson
	 * @return Product, or null for qbank id 5
	 * @throws JSONException 
	 */
	private static Product parseProdcut(JSONObject qbankJson) throws JSONException {

		Product product = new Product();

		if (!qbankJson.isNull("qbankId"))
			product.setQbankId(qbankJson.getInt("qbankId"));

		// A product with qbankId 5 is dropped here and never reaches the qbank map.
		if (product.getQbankId() == 5)
			return null;

		// Every remaining field is optional and is set only when its key is present and not null.
		if (!qbankJson.isNull("formId"))
			product.setFormId(qbankJson.getInt("formId"));

		if (!qbankJson.isNull("courseName"))
			product.setCourseName(qbankJson.getString("courseName"));

		if (!qbankJson.isNull("eligibleToReset"))
			product.setEligibleToReset(qbankJson.getBoolean("eligibleToReset"));

		if (!qbankJson.isNull("isResetDone"))
			product.setResetDone(qbankJson.getBoolean("isResetDone"));

		if (!qbankJson.isNull("cannedFlashCards"))
			product.setHasCannedFlashcards(qbankJson
					.getBoolean("cannedFlashCards"));

		if (!qbankJson.isNull("cramCourse"))
			product.setHasCramCourse(qbankJson.getBoolean("cramCourse"));

		if (!qbankJson.isNull("shelfMode"))
			product.setShelfMode(qbankJson.getBoolean("shelfMode"));

		return product;
	}
}
