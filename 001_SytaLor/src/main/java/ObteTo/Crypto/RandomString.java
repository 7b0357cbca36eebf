/*
 * Builds random uppercase A-Z strings, 20 to 40 letters by default, from one shared Random.
 */
package ObteTo.Crypto;

import java.util.Random;

public class RandomString {
 
  private static Random rn = new Random(); 

  private RandomString() { }

  public static int rand(int min, int max) {
    // For 'A'..'Z' the modulus is 26, so index lands in 0..25 after the sign flip, giving 65..90.
    int index = rn.nextInt() % ( max - min + 1 );
    if (index < 0) {
      index = -index;
    }
    return min + index;
  }
  
  public static String randomstring(int min, int max) {
    int rand = rand( min, max);
    byte[] bytes = new byte[rand];
    for (int index = 0; index < rand; index++) {
      bytes[index]= (byte)rand('A', 'Z');
      // 'A'=65 , 'Z'=90
    }
    return new String(bytes);
  }
  
  public static String randomstring() {
    return randomstring(20, 40);
  }

}
