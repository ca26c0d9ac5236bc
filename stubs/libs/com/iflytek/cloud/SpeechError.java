// Stand-in for the speech SDK's error type (com.iflytek.cloud.SpeechError); the stand-in never reports one.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
