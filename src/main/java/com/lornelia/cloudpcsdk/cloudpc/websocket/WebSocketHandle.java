/*
 * Keeps a websocket alive with heartbeats, reconnects when they go unanswered, and turns server
 * pushes into results, notifications or local broadcasts. A KeepAliveThread ticks once a second
 * and counts seconds of silence in mKeepAliveCount. When that count passes 60 it sends a
 * "get_online" heartbeat. Any parsed incoming message resets the count, and a "get_online" reply
 * clears the pending-heartbeat flag. If about ten ticks pass after a heartbeat with no reply, it
 * asks WebSocketUtil to disconnect and connect again. The thread idles until startKeepAlive
 * enables it, and the counters and flags it uses are also written from the websocket callbacks.
 */
package com.lornelia.cloudpcsdk.cloudpc.websocket;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.ProcessingNotificationActivity;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import okio.ByteString;


public class WebSocketHandle extends AbstractWebSocketHandleStub implements Runnable {

    /**
     * A fixed ID means a later success notification replaces the earlier one instead of adding
     * another.
     */
    private static final int Notify_ID = 888;
    private static final int KeepAliveTime = 60;//发送心跳间隔
    private static final int NeedReConnectTime = 10;//接收心跳包上限数,超过则需要断开websocket重连
    private static final int Time_Len = 60;//信息提示框显示倒计时时间

    private Context mContext;
    private int mKeepAliveCount;
    private int mNotRecPkgCount;
    private boolean mIsSendKeepAlivePkg;
    private boolean mIsRecKeepAlivePkg;
    private DataBean.SendBean mKeepAliveBean;
    private NotificationManager mNotificationManager;
    private KeepAliveThread mKeepAliveThread;//心跳线程

    private int mTimeCount = Time_Len;
    private int mReconnectCount;
    /**
     * Serves as the loop condition of run and is what getWaitSucNofifyFlag reports, so it is true
     * exactly while the countdown is live.
     */
    private boolean mWaitSucNotifyFlag = false;
    private DataBean.WaitSucc mWaitSucBean;//服务器推送抢占成功的数据类

    public WebSocketHandle(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) AppInfo.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The thread starts at once but only sleeps one second per loop until startKeepAlive
        // enables it.
        mKeepAliveThread = new KeepAliveThread(context);
        mKeepAliveThread.start();
    }

    private String getStr(int resId) {
        String str = "";
        if (mContext != null && resId != 0) {
            str = mContext.getResources().getString(resId);
        }
        return str;
    }

    //处理弹窗倒计时
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        // Counts down from 60 in one-second steps; after 60 sleeps the count is 0, and the next
        // check restores 60 and clears the flag, ending the loop.
        while (mWaitSucNotifyFlag) {
            if (mTimeCount <= 0) {
                mTimeCount = Time_Len;
                mWaitSucNotifyFlag = false;
                break;
            }
            SystemClock.sleep(1000);
            mTimeCount--;
        }
    }

    //发送服务器收到包了
    private void sendReceiveConfirmPkg(int msgId) {
        //回复个包给服务器我收到消息了
        DataBean.SendBean recConfirmBean = new DataBean.SendBean("confirm_msgid", null, msgId);
        WebSocketClientWrapper.getInstance().send(new Gson().toJson(recConfirmBean));
    }

    //抢占到资源后通知栏显示
    private void showNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppInfo.getContext());
        builder.setSmallIcon(R.mipmap.dl_dalong_icon);

        Intent disIntent = new Intent(AppInfo.getContext(), ProcessingNotificationActivity.class);
        disIntent.putExtra("key_processing_notification", "value_wait_success");

        PendingIntent contentIntent = PendingIntent.getActivity(AppInfo.getContext(), 0, disIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The product name comes from shared preferences and is filled into the message text; an
        // unset key gives an empty name.
        String productName = (String)SPUtils.get(mContext,"Wait_ProductName", "");
        builder.setContentTitle(getStr(R.string.dl_wait_succ));
        builder.setContentText(String.format(getStr(R.string.dl_waiting_have_resource), productName));
        builder.setContentIntent(contentIntent);
        builder.setTicker(getStr(R.string.dl_wait_succ));
        builder.setAutoCancel(true);

        mNotificationManager.notify(Notify_ID, builder.build());

    }

    //震动
    private void vibrator() {
        // 获取系统震动服务
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            // 震动频率参数
            long[] pattern = {100, 10, 100, 500};
            // 震动两次
            vib.vibrate(pattern, -1);
        }
    }

    public void checkIsConnect() {
        // Setting 59 makes a heartbeat go out on the thread's third tick: 59 and 60 only count up,
        // 61 exceeds KeepAliveTime, so the probe leaves about two seconds later.
        mKeepAliveCount = (KeepAliveTime - 1);
    }

    public DataBean.WaitSucc getWaitSucData() {
        return mWaitSucBean;
    }

    public int getNowTimeValue() {
        return mTimeCount;
    }

    public boolean getWaitSucNofifyFlag() {
        return mWaitSucNotifyFlag;
    }

    class KeepAliveThread extends Thread {
        private Context context;
        private boolean firstRun;//是否是第一次执行
        private PowerManager.WakeLock wakeLock;//唤醒锁
        private boolean active;//心跳包开启标志
        private boolean running;//线程运行标志变量

        public KeepAliveThread(Context c){
            context = c;
            firstRun = true;
            running = true;
            acquireWakeLock();
        }

        @SuppressLint("InvalidWakeLockTag")
        private void acquireWakeLock() {
            if (wakeLock == null) {
                PowerManager pm =(PowerManager)context.getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps the CPU running with the screen off; it has no timeout
                // and is held until the run loop exits.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
                wakeLock.acquire();
            }
        }

        //发心跳包
        private void sendKeepAlivePkg(){
            // The heartbeat bean is built once and reused; startKeepAlive clears it so the next
            // send reads the stored phone number again.
            if(mKeepAliveBean == null){
                String phoneNum = (String) SPUtils.get(context, "UserPhoneNum", "");
                mKeepAliveBean = new DataBean.SendBean("get_online", phoneNum, 0);
            }
            WebSocketClientWrapper.getInstance().send(new Gson().toJson(mKeepAliveBean));
            Logger.log("dlog", "Websocket SendKeepAlivePkg");
            // Marks a heartbeat as outstanding and restarts both counters, so unanswered ticks are
            // counted from this send.
            mIsSendKeepAlivePkg = true;
            mIsRecKeepAlivePkg = false;
            mNotRecPkgCount = 0;//重新发包了清零
            mKeepAliveCount = 0;
        }

        public void enable() {
            firstRun = true;
            active = true;
        }

        public void disable() {
            active = false;
        }

        public void stopThread(){
            running = false;

            try{
                // SystemClock.sleep ignores interrupts, so the loop ends only after its current
                // sleep finishes and it sees running is false.
                interrupt();
            }
            catch (Exception e){}
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            while(running){
                if (active) {
                    if (firstRun) {//第一次发心跳包需要延时
                        SystemClock.sleep(4000);
                        sendKeepAlivePkg();
                        firstRun = false;
                        Logger.log("dlog", "Websocket first enter sendPkg");
                    }
                    // Because each incoming message resets the count to 0, heartbeats go out only
                    // after more than 60 silent seconds, not on a fixed 60-second beat.
                    if (mKeepAliveCount > KeepAliveTime) {
                        sendKeepAlivePkg();
                    } else {//没到发包时间不处理俩判定标志
                        // This check also runs on the tick of a send, so the first unanswered tick
                        // counts at once; with a threshold of 10, reconnection starts about nine
                        // seconds after an unanswered heartbeat.
                        if (mIsSendKeepAlivePkg && !mIsRecKeepAlivePkg) {//判断心跳包是否收到
                            mNotRecPkgCount ++;
                            if (mNotRecPkgCount >= NeedReConnectTime) {
                                Logger.log("dlog", "Websocket NeedReConnect");
                                // disConnect disables this thread, and startConnect re-enables it
                                // with counters reset and firstRun set, so the next heartbeat
                                // waits the 4-second first delay; with no context, the socket
                                // stays closed and the thread stays idle.
                                WebSocketUtil.disConnect();
                                if (context != null) {
                                    WebSocketUtil.startConnect(context);
                                }
                            }
                        }
                    }
                    mKeepAliveCount ++;//加一秒
                }
                SystemClock.sleep(1000);
            }

            // Reached once running is false: the wake lock is released and the context reference
            // dropped.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
            context = null;
            Logger.log("dlog", "KeepAliveThread destroy");
        }
    }

    public void destroyKeepAliveThread(){
        if(mKeepAliveThread != null){
            // A stopped KeepAliveThread is not restarted; WebSocketUtil drops this handle so the
            // next connect builds a new one.
            mKeepAliveThread.stopThread();
        }
    }

    public void startKeepAlive(){//开启心跳包
        // Resets all heartbeat state before enabling, so a restart never inherits a missed-reply
        // count from an earlier connection.
        mKeepAliveBean = null;
        mKeepAliveCount = 0;
        mNotRecPkgCount = 0;
        mIsRecKeepAlivePkg = false;
        mIsSendKeepAlivePkg = false;
        mKeepAliveThread.enable();
        Logger.log("dlog", "websock startKeepAlive");
    }

    public void stopKeepAlive(){//停止心跳包
        mKeepAliveThread.disable();
    }

    /**************处理websocket返回的接口函数**************/
    //websocket异常关闭处理
    @Override
    public HashMap<String, Object> onClseInBackground(int code) {
        // Closes trigger at most five early heartbeats, and the counter resets when a "get_online"
        // reply arrives; when a heartbeat is already outstanding, the unanswered-tick check
        // handles reconnection instead.
        if(mReconnectCount < 5){
            if(!mIsSendKeepAlivePkg){//没发送过心跳包时,尽快发心跳包
                // As in checkIsConnect, 59 makes a heartbeat go out about two seconds later.
                mKeepAliveCount = KeepAliveTime - 1;
                mReconnectCount ++;
                Logger.log("dlog", "Websocket closed send pkg");
            }
        }

        HashMap<String, Object> rst = new HashMap<>();
        rst.put("close_code", code);
        return rst;
    }

    //处理文本消息
    @Override
    public HashMap<String, Object> preProcessMessage(String content) {
        Logger.log("dlog", "websock rec :" + content);

        HashMap<String, Object> rst = new HashMap<>();

        if(content != null && !content.equals("")){
            DataBean bean;
            Gson json = new Gson();

            try{
                // The content is parsed once as a plain DataBean only to read its type, then
                // parsed again with the data class that type needs.
                bean = json.fromJson(content, new TypeToken<DataBean>(){}.getType());
                if(bean != null){
                    // Any well-formed message counts as proof the link is alive and postpones the
                    // next heartbeat.
                    mKeepAliveCount = 0;
                    if("queueing_order".equals(bean.getType())){
                        bean = json.fromJson(content, new TypeToken<DataBean<DataBean.WaitOrder>>(){}.getType());
                        rst.put("queueing_order", bean);
                    }
                    else if("push_single_queueing".equals(bean.getType())){
                        bean = json.fromJson(content, new TypeToken<DataBean<DataBean.WaitSucc>>(){}.getType());
                        if(bean != null && bean.getData() != null){
                            sendReceiveConfirmPkg(((DataBean.WaitSucc)bean.getData()).getMsgid());
                            vibrator();
                            // When getListenerSize() is 0, the data is kept here, shown as a
                            // notification and timed by a countdown thread; otherwise it is
                            // returned in the map under "push_single_queueing".
                            if(getListenerSize() == 0){
                                mWaitSucBean = (DataBean.WaitSucc)bean.getData();
                                showNotification();
                                mWaitSucNotifyFlag = true;
                                //开线程处理弹窗倒计时
                                new Thread(this).start();
                            }
                            else{
                                rst.put("push_single_queueing", bean);
                            }
                        }
                    }
                    else if("get_online".equals(bean.getType())) {
                        // Marks the heartbeat answered, which stops the unanswered-tick count, and
                        // re-arms the five close-triggered heartbeats.
                        mIsRecKeepAlivePkg = true;
                        mIsSendKeepAlivePkg = false;
                        mReconnectCount = 0;
                        Logger.log("dlog", "Websocket RecKeepAlivePkg");
                    }
                    else if("push_time_msg".equals(bean.getType()) ||
                            "notify_user_delay".equals(bean.getType()) ||
                            "notify_user_charge".equals(bean.getType())){
                        bean = json.fromJson(content, new TypeToken<DataBean<DataBean.NotifyBean>>(){}.getType());
                        if(bean != null && bean.getData() != null){
                            DataBean.NotifyBean jpBean = (DataBean.NotifyBean)bean.getData();
                            //处理服务器回复
                            sendReceiveConfirmPkg(jpBean.getMsgid());
                            //发送消息给游戏
                            sendNotifyToGame(bean.getType(), jpBean);

                            Logger.log("dlog", "Websocket notify:" + jpBean.getMsg());
                        }
                    }
                }
            }
            catch (Exception e){
            }

        }

        // Parse errors are swallowed, so malformed or unknown messages give an empty map.
        return rst;
    }

    //处理二进制流消息
    @Override
    public HashMap<String, Object> preProcessMessage(ByteString content) {

        return null;
    }

    //发送消息给游戏
    public void sendNotifyToGame(String type, DataBean.NotifyBean notif){

        String msgType = "";
        // Maps the type to a code: "push_time_msg" to "0", "notify_user_delay" to "1", and
        // "notify_user_charge" or any other type to "2".
        if("push_time_msg".equals(type)){
            msgType = "0";
        }
        else if("notify_user_delay".equals(type)){
            msgType = "1";
        }
        else{
            msgType = "2";
        }

        Intent intent = new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_BROADCAST_ACTION");
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_CID", notif.getCid());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_ACT_MSG", notif.getMsg());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_MSG_TYPE", msgType);
        // A local broadcast reaches only receivers registered in this app's process.
        LocalBroadcastManager
                .getInstance(AppInfo.getContext())
                .sendBroadcast(intent);
    }

}
