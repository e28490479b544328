/*
 * Hashing, hex and symmetric cipher helpers. The calculate methods stream their input through
 * MessageDigest in 2048-byte chunks. They return either raw digest bytes or lowercase hex, and
 * wrap algorithm and I/O errors in CalculateException. EncryptionAlgorithm builds a key from raw
 * bytes and runs a Cipher in one step. AES and DES supply the transformation, the key algorithm
 * and a default IV of their block size. Cipher failures do not throw; they return an empty array.
 */
package com.torritor.sy.sdk.core.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torritor.sy.sdk.core.exception.SyException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Safe {

  /**
   * These shared instances hold no state, and aes() and des() return them.
   */
  public static final AES aes = new AES();
  public static final DES des = new DES();

  /**
   * The stream is read to its end but is not closed, so the caller still owns it. The result
   * length depends on the type, e.g. 16 bytes for MD5 and 32 for SHA-256.
   */
  public static byte[] calculateToByte(@NonNull InputStream inputStream, @NonNull Type type) throws CalculateException {
    try {
      // An algorithm name that the platform does not provide causes NoSuchAlgorithmException,
      // which is rethrown as CalculateException.
      MessageDigest digest = MessageDigest.getInstance(type.getTag());
      byte[] buffer = new byte[2048];
      int length;
      while ((length = inputStream.read(buffer)) != -1) {
        digest.update(buffer, 0, length);
      }
      return digest.digest();
    } catch (NoSuchAlgorithmException | IOException e) {
      throw new CalculateException(type, e);
    }
  }


  public static String calculate(@NonNull InputStream inputStream, @NonNull Type type) throws CalculateException {
    try {
      MessageDigest digest = MessageDigest.getInstance(type.getTag());
      byte[] buffer = new byte[2048];
      int length;
      while ((length = inputStream.read(buffer)) != -1) {
        digest.update(buffer, 0, length);
      }
      // Each byte becomes two hex characters, so an MD5 result is 32 characters long.
      return bytesToHexString(digest.digest()).toLowerCase();
    } catch (NoSuchAlgorithmException | IOException e) {
      throw new CalculateException(type, e);
    }
  }

  public static String calculate(@NonNull File file, @NonNull Type type) throws CalculateException {
    try {
      FileInputStream inputStream = new FileInputStream(file);
      String calculate = calculate(inputStream, type);
      inputStream.close();
      return calculate;
    } catch (IOException e) {
      throw new CalculateException(type, e);
    }
  }

  /**
   * The text is hashed as UTF-8 bytes, so the result does not depend on the platform's default
   * charset.
   */
  public static String calculate(@NonNull String msg, @NonNull Type type) throws CalculateException {
    try {
      InputStream inputStream = new ByteArrayInputStream(msg.getBytes(StandardCharsets.UTF_8));
      String calculate = calculate(inputStream, type);
      inputStream.close();
      return calculate;
    } catch (IOException e) {
      throw new CalculateException(type, e);
    }
  }

  public static byte[] calculateToByte(@NonNull String msg, @NonNull Type type) throws CalculateException {
    try {
      InputStream inputStream = new ByteArrayInputStream(msg.getBytes(StandardCharsets.UTF_8));
      byte[] calculate = calculateToByte(inputStream, type);
      inputStream.close();
      return calculate;
    } catch (IOException e) {
      throw new CalculateException(type, e);
    }
  }

  /**
   * 0xFF & widens the signed byte to 0..255. For example, byte -1 becomes 255 and then "ff", while
   * byte 10 becomes "a" and is padded to "0a".
   */
  public static String bytesToHexString(byte[] digest) {
    StringBuffer stringBuffer = new StringBuffer(digest.length);
    for (int i = 0; i < digest.length; i++) {
      String hexString = Integer.toHexString(0xFF & digest[i]);
      if (hexString.length() < 2) {
        stringBuffer.append(0);
      }
      stringBuffer.append(hexString);
    }
    return stringBuffer.toString();
  }


  public enum Type {
    MD5("MD5"),
    MD4("MD4"),
    MD2("MD2"),
    SHA_1("SHA-1"),
    SHA_256("SHA-256"),
    SHA_512("SHA-512");

    private final String tag;

    Type(String tag) {
      this.tag = tag;
    }

    public String getTag() {
      return tag;
    }
  }

  /**
   * @param hexString 需解码的16进制数据
   * @return 解码后的数组，空输入时返回 null
   */
  public static byte[] decodeHex(String hexString) {
    // A null or empty input returns null instead of throwing.
    if (TextUtils.isEmpty(hexString)) {
      return null;
    }
    String code = hexString.trim();
    int length = code.length();
    // Hex needs two digits per byte, so an odd length is rejected after trimming.
    if ((length & 0x01) != 0) {
      throw new SyException("Odd number of characters.");
    }
    byte[] out = new byte[length >> 1];
    // j moves two characters for each output byte and i moves one. For example, "0aff" gives the
    // high nibble 0 and low nibble 10 for the first byte 0x0a, then 0xff.
    for (int i = 0, j = 0; j < length; ) {
      int f = toDigit(code.charAt(j), j) << 4;
      j++;
      f = f | toDigit(code.charAt(j), j);
      j++;
      out[i] = (byte) (f & 0xFF);
      i++;
    }
    return out;
  }


  private static int toDigit(final char ch, final int index) {
    final int digit = Character.digit(ch, 16);
    // The reported index counts positions in the trimmed string.
    if (digit == -1) {
      throw new SyException(String.format(Locale.CHINA, "Illegal hexadecimal character %s at index %d", ch, index));
    }
    return digit;
  }

  public abstract static class EncryptionAlgorithm {
    /**
     * 填充方式
     */
    protected abstract String cipherTransformation();

    protected abstract String keyAlgorithm();

    /**
     * A new key is built from the raw bytes on every call. A wrong key length only fails later, in
     * cipher.init.
     */
    public Key setKey(byte[] keyBytes) {
      return new SecretKeySpec(keyBytes, keyAlgorithm());
    }

    /**
     * 对加密数据进行解密
     *
     * @param encryptedData 待解密数据
     * @param keyBytes      加密键byte数组
     * @return 解密后byte数组
     */
    public byte[] decrypt(byte[] encryptedData, byte[] keyBytes, IvParameterSpec iv) {
      return toCalculate(Cipher.DECRYPT_MODE, encryptedData, keyBytes, iv);
    }

    /**
     * 对加密数据进行解密
     *
     * @param encryptedData 待解密数据
     * @param keyBytes      加密键byte数组
     * @return 解密后byte数组
     */
    public byte[] decrypt(byte[] encryptedData, byte[] keyBytes) {
      return toCalculate(Cipher.DECRYPT_MODE, encryptedData, keyBytes, defaultIv());
    }

    public byte[] encode(byte[] data, byte[] keyBytes, IvParameterSpec iv) {
      return toCalculate(Cipher.ENCRYPT_MODE, data, keyBytes, iv);
    }

    public byte[] encode(byte[] data, byte[] keyBytes) {
      return toCalculate(Cipher.ENCRYPT_MODE, data, keyBytes, defaultIv());
    }

    /**
     * Any failure, such as a bad key or IV length or bad padding, is printed and returns an empty
     * array. Callers should note that decrypting an empty plaintext also gives an empty array.
     */
    protected byte[] toCalculate(int opmode, byte[] input, byte[] keyBytes, IvParameterSpec iv) {
      byte[] result;
      Key key = setKey(keyBytes);
      try {
        Cipher cipher = Cipher.getInstance(cipherTransformation());
        cipher.init(opmode, key, iv);
        result = cipher.doFinal(input);
      } catch (Exception e) {
        e.printStackTrace();
        return new byte[]{};
      }
      return result;
    }


    public IvParameterSpec makeIv(String ivString) {
      // An empty ivString decodes to null, and IvParameterSpec then throws NullPointerException.
      return new IvParameterSpec(decodeHex(ivString));
    }

    public abstract IvParameterSpec defaultIv();
  }


  public static AES aes() {
    return aes;
  }

  public static DES des() {
    return des;
  }

  public static class AES extends EncryptionAlgorithm {

    @Override
    protected String cipherTransformation() {
      return "AES/CBC/PKCS5Padding";
    }

    @Override
    protected String keyAlgorithm() {
      return "AES";
    }

    @Override
    public IvParameterSpec defaultIv() {
      // The 32 hex digits decode to 16 bytes, which is the AES block size that CBC requires of the
      // IV.
      return makeIv("00000000000000000000000000000000");
    }
  }

  public static class DES extends EncryptionAlgorithm {

    /**
     * 填充方式
     */
    public final String CIPHER_TAG = "DES/CBC/PKCS5Padding";

    @Override
    protected String cipherTransformation() {
      return CIPHER_TAG;
    }

    @Override
    protected String keyAlgorithm() {
      return "DES";
    }

    @Override
    public IvParameterSpec defaultIv() {
      // The IV is 8 bytes, which is the DES block size that CBC requires.
      return new IvParameterSpec(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
    }
  }
}
