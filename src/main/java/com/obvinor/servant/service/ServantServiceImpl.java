/*
 * Implements IServantService as a thin facade that holds no state: each method forwards to the
 * settings singleton, the voice player, file utilities, the login helper, the business provider or
 * BleServant. Record handling is the only local logic. Reading today's records queries from local
 * midnight and maps each stored entity to a ServantRecord. Saving copies a record's fields into a
 * new entity with a random UUID id before inserting it.
 */
package com.obvinor.servant.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.servant_service.IServantService;
import com.obvinor.mimikkoui.servant_service.MediaInfo;
import com.obvinor.mimikkoui.servant_service.ServantRecord;
import com.obvinor.servant.beans.ServantAppearance;
import com.obvinor.servant.models.ServantHistoryRecordEntity;
import com.obvinor.servant.utils.ServantLoginHelper;
import com.obvinor.servant.utils.ServantSettings;
import com.obvinor.servant.utils.ServantFileUtils;

import def.ServantBusinessProvider;
import def.BleServant;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * 抽象servant服务实现类
 */
public class ServantServiceImpl implements IServantService {

    /**
     * @return 全局app servant通知栏是否静音
     */
    @Override
    public boolean isMute() {
        return ServantSettings.getInstance().isMute();
    }

    /**
     * @param mute 设置servant 通知栏是否静音
     */
    @Override
    public void setMute(boolean mute) {
        ServantSettings.getInstance().setMute(mute);
    }

    /**
     * 是否是应用静音
     *
     * @return true | false
     */
    @Override
    public boolean isAppSilent() {
        return ServantSettings.getInstance().isAppSilent();
    }

    /**
     * @return 获取servant的SharedPreferences
     */
    @Override
    public SharedPreferences getPrefs(@NonNull Context context) {
        return ServantVoicePlayer.getPrefs(context);
    }

    /**
     * 做动作
     *
     * @param servantId  servantId
     * @param actionCode 动作码
     * @param autoPlay   是否自动播放
     */
    @Override
    public void doOrder(@NonNull Context context, String servantId, int actionCode, boolean autoPlay) {
        // Passes a null extraJson, so both overloads end in the same ServantFileUtils.doOrder
        // call.
        doOrder(context, servantId, actionCode, autoPlay, null);
    }

    /**
     * 做动作
     *
     * @param servantId  servantId
     * @param actionCode 动作码
     * @param extraJson  额外的json格式数据
     */
    @Override
    public void doOrder(@NonNull Context context, String servantId, int actionCode, boolean autoPlay,
                        String extraJson) {
        ServantFileUtils.doOrder(context, servantId, actionCode, autoPlay, extraJson);
    }

    /**
     * 请求servant数据
     */
    @Override
    public void requestLoginServantData() {
        ServantLoginHelper.getInstance().requestLoginServantData();

    }

    /**
     * 获取servant记录
     *
     * @param servantId servantId
     * @return 记录列表
     */
    @Override
    public List<ServantRecord> getServantRecords(@NonNull Context context, String servantId) {
        // 时、分、秒清零后作为查询起点
        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are reset, so a call at 14:35:20.123 queries from
        // 00:00:00.123 of the same day, with the millisecond field left as it was.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Each entity in the returned list is mapped in order and collected into a list.
        // blockingGet waits on the calling thread, so the caller receives a finished list, which
        // is empty when the query returns no entities.
        return Observable.fromIterable(ServantBusinessProvider.getInstance(context).queryRecords(servantId,
                calendar.getTime()))
                .map(ServantServiceImpl::toServantRecord)
                .toList().blockingGet();
    }

    /**
     * 转换成servant记录
     * @param servantHistoryRecordEntity servant历史记录
     * @return servant记录
     */
    private static ServantRecord toServantRecord(ServantHistoryRecordEntity servantHistoryRecordEntity)
            throws Exception {
        // Only servant id, timestamp and text are carried over, and the entity's own id is
        // dropped.
        return new ServantRecord(servantHistoryRecordEntity.getServantId(),
                servantHistoryRecordEntity.getTimeStamp(),
                servantHistoryRecordEntity.getDoc());
    }

    /**
     * 保存记录
     *
     * @param servantRecord 记录
     */
    @Override
    public void saveServantRecords(@NonNull Context context, ServantRecord servantRecord) {
        ServantHistoryRecordEntity servantHistoryRecordEntity = new ServantHistoryRecordEntity();
        // A fresh random id is generated on every call, so saving the same ServantRecord twice
        // yields two entities with different ids.
        servantHistoryRecordEntity.setId(UUID.randomUUID().toString());
        servantHistoryRecordEntity.setServantId(servantRecord.servantId);
        servantHistoryRecordEntity.setDoc(servantRecord.servantWord);
        servantHistoryRecordEntity.setTimeStamp(servantRecord.recordTime);
        ServantBusinessProvider.getInstance(context).insertRecord(servantHistoryRecordEntity);
    }

    /**
     * 播放mediaInfo
     *
     * @param mediaInfo {@link MediaInfo}
     */
    @Override
    public void playSound(@NonNull Context context, @NonNull MediaInfo mediaInfo) {
        BleServant.playSound(context, mediaInfo);
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlaySound(@NonNull Context context) {
        BleServant.stopPlaySound(context);
    }

    /**
     * 获取当前servant默认appearanceId
     *
     * @param servantId servantId
     * @return 默认appearanceId，没有则为null
     */
    @Override
    public String getServantDefAppearanceId(String servantId) {
        ServantAppearance servantAppearance = ServantFileUtils.getDefaultAppearance(servantId);
        // Returns null when no default appearance is found for the servant id, instead of failing.
        return servantAppearance != null ? servantAppearance.getId() : null;
    }

    /**
     * 获取servant文件路径
     *
     * @param servantUri servantUri
     * @return 文件路径
     */
    @Override
    public String getServantFilePath(String servantUri) {
        return ServantFileUtils.getServantFilePath(servantUri);
    }

}
