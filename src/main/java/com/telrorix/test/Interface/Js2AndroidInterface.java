/*
 * Bridges JavaScript in a WebView to the login, logout, role-reporting and payment calls of the
 * User and Payment singletons. Each method acts only when the activity it was built with is a
 * MainActivity and does nothing otherwise. WebView runs bridge methods off the UI thread, so work
 * that touches views is posted with runOnUiThread. Login either pushes stored credentials back
 * into the page or starts a fresh login.
 */
package com.telrorix.test.Interface;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.evronor.Payment;
import com.evronor.User;
import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.OrderInfo;
import com.telrorix.test.MainActivity;

import org.json.JSONObject;

public class Js2AndroidInterface {
    /**
     * Every method checks this activity's type and passes it to the platform calls.
     */
    private Activity mActivity;


    public Js2AndroidInterface(Activity mActivity){
        this.mActivity = mActivity;
    }


    /**
     * Shows the given text in a long toast; the URL is only displayed, not opened.
     */
    @JavascriptInterface
    public void urlJump(final String url){

        if(mActivity instanceof MainActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity,url,Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @JavascriptInterface
    public void login(){

        if(mActivity instanceof MainActivity) {
            // When already logged in, the saved user data is read back; each missing key becomes
            // an empty string, so the page always receives four strings.
            if(User.getInstance().isLogin(mActivity)){
                SharedPreferences sp = mActivity.getSharedPreferences("userData", Context.MODE_PRIVATE);
                final String channelType = sp.getString("channelType", "");
                final String UID = sp.getString("UID", "");
                final String userName = sp.getString("userName", "");
                final String token = sp.getString("token", "");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    // values are quoted as JS string literals so that quotes in them cannot break the script
                    ((MainActivity)mActivity).wvRmsg.evaluateJavascript("javascript:sendUserToken("+JSONObject.quote(channelType)+", "+JSONObject.quote(UID)+", "+JSONObject.quote(userName)+", "+JSONObject.quote(token)+")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                    }
                });
            }else{
                // Not logged in starts the platform login; the page gets no token from this call.
                User.getInstance().login(mActivity);
            }
        }
    }

    @JavascriptInterface
    public void logout(){

        if(mActivity instanceof MainActivity) {
            User.getInstance().logout(mActivity);
        }
    }

    /**
     * The role-info overloads differ only in how many arguments they take: this one with 18 also
     * fills power, party, gender, profession and friend-list fields.
     */
    @JavascriptInterface
    public void setGameRoleInfo(String serverID, String serverName, String gameRoleName, String gameRoleID, String gameBalance,
                                String vipLevel, String userLevel, String partyName, String roleCreateTime, boolean enterGame, String gameRolePower,String partyId, String gameRoleGender, String partyRoleId, String partyRoleName, String professionId, String profession, String friendlist){

        if(mActivity instanceof MainActivity) {
            GameRoleInfo gameRoleInfo=new GameRoleInfo();
            gameRoleInfo.setServerID(serverID);
            gameRoleInfo.setServerName(serverName);
            gameRoleInfo.setGameRoleName(gameRoleName);
            gameRoleInfo.setGameRoleID(gameRoleID);
            gameRoleInfo.setGameBalance(gameBalance);
            gameRoleInfo.setVipLevel(vipLevel);
            gameRoleInfo.setGameUserLevel(userLevel);
            gameRoleInfo.setPartyName(partyName);
            gameRoleInfo.setRoleCreateTime(roleCreateTime);
            gameRoleInfo.setGameRolePower(gameRolePower);
            gameRoleInfo.setPartyId(partyId);
            gameRoleInfo.setGameRoleGender(gameRoleGender);
            gameRoleInfo.setPartyRoleId(partyRoleId);
            gameRoleInfo.setPartyRoleName(partyRoleName);
            gameRoleInfo.setProfessionId(professionId);

            gameRoleInfo.setProfession(profession);
            gameRoleInfo.setFriendlist(friendlist);
            // The enterGame flag is passed through to the platform and is not stored on the role
            // info.
            User.getInstance().setGameRoleInfo(mActivity,gameRoleInfo,enterGame);
        }
    }

    @JavascriptInterface
    public void setGameRoleInfo(String serverID, String serverName, String gameRoleName, String gameRoleID, String gameBalance,
                                String vipLevel, String userLevel, String partyName, String roleCreateTime, boolean enterGame, String gameRolePower){

        if(mActivity instanceof MainActivity) {
            GameRoleInfo gameRoleInfo=new GameRoleInfo();
            gameRoleInfo.setServerID(serverID);
            gameRoleInfo.setServerName(serverName);
            gameRoleInfo.setGameRoleName(gameRoleName);
            gameRoleInfo.setGameRoleID(gameRoleID);
            gameRoleInfo.setGameBalance(gameBalance);
            gameRoleInfo.setVipLevel(vipLevel);
            gameRoleInfo.setGameUserLevel(userLevel);
            gameRoleInfo.setPartyName(partyName);
            gameRoleInfo.setRoleCreateTime(roleCreateTime);


            gameRoleInfo.setGameRolePower(gameRolePower);
            User.getInstance().setGameRoleInfo(mActivity,gameRoleInfo,enterGame);
        }
    }

    @JavascriptInterface
    public void setGameRoleInfo(String serverID, String serverName, String gameRoleName, String gameRoleID, String gameBalance,
                                String vipLevel, String userLevel, String partyName, String roleCreateTime, boolean enterGame){

        if(mActivity instanceof MainActivity) {
            GameRoleInfo gameRoleInfo=new GameRoleInfo();
            gameRoleInfo.setServerID(serverID);
            gameRoleInfo.setServerName(serverName);
            gameRoleInfo.setGameRoleName(gameRoleName);
            gameRoleInfo.setGameRoleID(gameRoleID);
            gameRoleInfo.setGameBalance(gameBalance);
            gameRoleInfo.setVipLevel(vipLevel);
            gameRoleInfo.setGameUserLevel(userLevel);
            gameRoleInfo.setPartyName(partyName);
            gameRoleInfo.setRoleCreateTime(roleCreateTime);
            User.getInstance().setGameRoleInfo(mActivity,gameRoleInfo,enterGame);
        }
    }

    @JavascriptInterface
    public void pay(String serverID, String serverName, String gameRoleName, String gameRoleID, String gameBalance,
                    String vipLevel, String userLevel, String partyName,String productId,String productName,String cpOrderId,int count,double priceTotalFee,String extrasParams){

        if(mActivity instanceof MainActivity) {
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(serverID);
            gameRoleInfo.setServerName(serverName);
            gameRoleInfo.setGameRoleName(gameRoleName);
            gameRoleInfo.setGameRoleID(gameRoleID);
            gameRoleInfo.setGameBalance(gameBalance);
            gameRoleInfo.setVipLevel(vipLevel);
            gameRoleInfo.setGameUserLevel(userLevel);
            gameRoleInfo.setPartyName(partyName);
            OrderInfo orderInfo=new OrderInfo();
            orderInfo.setGoodsID(productId);
            orderInfo.setGoodsName(productName);
            orderInfo.setCpOrderID(cpOrderId);
            orderInfo.setCount(count);
            // The total price goes through unchanged as a double, for example 6.0 with count 1.
            orderInfo.setAmount(priceTotalFee);
            orderInfo.setExtrasParams(extrasParams);
            Payment.getInstance().pay(mActivity, orderInfo, gameRoleInfo);
        }
    }

}
