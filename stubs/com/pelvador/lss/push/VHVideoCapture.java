// Stands in for the SDK's camera capture (a device, not rebuilt).
package com.pelvador.lss.push;

public class VHVideoCapture {
}
