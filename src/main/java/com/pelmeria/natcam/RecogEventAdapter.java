/*
 * Forwards speech recognition events from the speech SDK to the Unity object "SpeechObject" and
 * chains recognition across numbered pcm files under tempPath. All of this runs on static state.
 * StartStreamRecognize records the newest opened file and starts it if idle, and
 * StopStreamRecognize records the last file to finish. onEvent moves currentCount forward on final
 * results and, on asr.exit, requests the next file. longspeech goes true on asr.ready and false on
 * asr.exit, and CheckRecognize waits on it.
 */
package com.pelmeria.natcam;

import com.baidu.speech.EventListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class RecogEventAdapter implements EventListener{

    public static String tempPath = "";

    private static boolean recognizing;
    public static volatile boolean longspeech;

    /**
     * Blocks the caller, polling every 1 ms, until asr.exit clears longspeech; returns at once
     * when no session is running, and interruptions are only printed before polling resumes.
     */
    public static void CheckRecognize()
    {
        boolean judge = true;
        while (judge)
        {
            if (longspeech)
            {
                try{
                    Thread.sleep(1);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
            {
                judge = false;
            }
        }
    }

    private static int currentCount = 0; //正在识别的pcm名字
    private static int openingCount;     //正在打开的pcm名字
    private static int endingCount = -3; //需要结束的pcm名字

    /**
     * Always records count as the newest opened file, but only when idle asks Unity to recognize
     * it, e.g. count 5 sends tempPath/pcm5.pcm and makes 5 current; later files are reached
     * through onEvent.
     */
    public static void StartStreamRecognize(int count)
    {
        openingCount = count;
        if(!recognizing)
        {
            UnityPlayer.UnitySendMessage("SpeechObject", "StreamRecognize", tempPath + "/pcm" + String.valueOf(count) + ".pcm");
            currentCount = count;
            recognizing = true;
        }
    }

    /**
     * Files numbered up to endingCount report final text as GetResult, and asr.exit stops chaining
     * once openingCount no longer exceeds it.
     */
    public static void StopStreamRecognize(int count)
    {
        endingCount = count;
    }

    /**
     * While recognizing, -2 makes the next asr.exit take the negative branch and reset to 0
     * instead of requesting another file.
     */
    public static void CloseStreamRecognize()
    {
        if(recognizing)
        {
            currentCount = -2;
        }
        else
        {
            currentCount = 0; //正在识别的pcm名字
        }
        openingCount = 0;     //正在打开的pcm名字
        endingCount = -3; //需要结束的pcm名字
        recognizing = false;
    }


    /**
     * Written by JsonToString as a side effect; onEvent reads it right after that call.
     */
    boolean isFinal = false;

    /**
     * Returns sub_error only when error is nonzero; absent fields read as 0, and unparsable JSON
     * also yields 0.
     */
    public int JsonToError(String json){

        int error = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("error") != 0)
            {
                error = jsonObject.optInt("sub_error");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * A parse failure leaves the single space that onEvent treats as no result; otherwise the
     * array text ["hello"] loses its leading [" and everything from its last quote, giving hello.
     */
    public String JsonToString(String json){

        String recognition = " ";
        try {
            JSONObject jsonObject = new JSONObject(json);
            recognition = jsonObject.optString("results_recognition");
            if(jsonObject.optString("result_type").equals("final_result")){
                isFinal = true;
            }else{
                isFinal = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        recognition = recognition.replace("[\"","");
        int last = recognition.lastIndexOf("\"");
        if (last >= 0) {
            recognition = recognition.substring(0, last);
        }
        return recognition;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        NatCamUtilities.LogVerbose("onEvent"+name+","+params);
        if("asr.partial".equals(name))
        {
            String strResult = JsonToString(params);
            if(!strResult.equals(" "))
            {
                // With no stream chain, every result is forwarded according to its type.
                if(currentCount == 0)
                {
                    if(isFinal)
                    {
                        UnityPlayer.UnitySendMessage("SpeechObject", "GetResult", strResult);
                    }
                    else
                    {
                        UnityPlayer.UnitySendMessage("SpeechObject", "GetTempResult", strResult);
                    }
                }
                else
                {
                    // In stream mode only final results are sent: with currentCount 2, endingCount
                    // 3 and openingCount 4, the text goes out as GetResult and currentCount
                    // becomes 3.
                    if(isFinal)
                    {
                        if(endingCount >= currentCount)
                        {
                            UnityPlayer.UnitySendMessage("SpeechObject", "GetResult", strResult);
                        }
                        else
                        {
                            UnityPlayer.UnitySendMessage("SpeechObject", "GetTempResult", strResult);
                        }

                        if(openingCount > currentCount)
                        {
                            currentCount++;
                        }
                    }
                }
            }
        }
        else if("asr.finish".equals(name))
        {
            int err = JsonToError(params);

            // sub_error 2100 is reported to Unity as NetWorkError; other errors are dropped.
            if (err == 2100)
            {
                UnityPlayer.UnitySendMessage("SpeechObject", "NetWorkError", "");
            }
        }
        else if("asr.exit".equals(name))
        {
            // currentCount was already moved forward by the last final result, so this requests
            // that next file; when no files remain past endingCount, the chain ends and
            // StartStreamRecognize can start a new one.
            if(currentCount > 0)
            {
                if(openingCount > endingCount)
                {
                    UnityPlayer.UnitySendMessage("SpeechObject", "StreamRecognize", tempPath + "/pcm" + String.valueOf(currentCount) + ".pcm");
                }
                else
                {
                    recognizing = false;
                }
            }
            else if(currentCount < 0)
            {
                currentCount = 0;
            }
            longspeech = false;
        }
        else if("asr.ready".equals(name))
        {
            longspeech = true;
        }
    }
}
