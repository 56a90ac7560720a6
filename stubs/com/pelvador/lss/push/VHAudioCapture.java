// Stands in for the SDK's microphone capture (a device, not rebuilt).
package com.pelvador.lss.push;

public class VHAudioCapture {
}
