/*
 * Fetches exhibit media and explanation-video lecture lists through the injected ApiService,
 * passing the base URL with each request. initializeApiService must run first.
 */
package com.garritec.repositories;

import com.garritec.bean.Lecture;
import com.garritec.bean.MediaKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.util.QbankConstantsKotlin;
import com.garritec.util.QbankEnumsKotlin;

import io.reactivex.Observable;

import java.util.List;

public class MediaRepository {
    private ApiService apiService;

    public void initializeApiService(ApiService apiService){
      this.apiService = apiService;
    }
    
    public Observable<List<MediaKotlin>> getExhibits(String mediaIds, QbankEnumsKotlin.MediaExhibitsResourceTypeId mediaSourceTypeId) {
        // For the TEST resource type, the type argument is sent as an empty string. Any other type
        // sends its numeric id as text, so an id of 2 becomes "2".
        return apiService.getExhibits(QbankConstantsKotlin.BASE_URL, mediaIds,
                mediaSourceTypeId.getId() == QbankEnumsKotlin.MediaExhibitsResourceTypeId.TEST.getId() ? "" : String.valueOf(mediaSourceTypeId.getId()));
    }

    public Observable<List<Lecture>> getLectureListBySubDivisionForExplanationVideos(int courseId, int productLevelId, int qbankId) {
        return apiService.getLectureListBySubDivisionForExplanationVideos( QbankConstantsKotlin.BASE_URL, courseId,
                productLevelId, qbankId);
    }
}
