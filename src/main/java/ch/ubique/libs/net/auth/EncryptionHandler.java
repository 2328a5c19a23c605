/*
 * Encrypts and decrypts strings with an RSA key pair kept in the Android keystore under one fixed
 * alias. getInstance creates the singleton and, through initKeyAlias and createKeyIfRequired,
 * generates the pair when the alias lacks a usable key. encryptString cuts the UTF-8 bytes into
 * 128-byte portions. Each portion is encrypted with the certificate's public key by
 * encryptShortString, Base64-encoded and followed by a "|" divider. decryptString splits on that
 * divider and decrypts each part with the private key; the public encrypt and decrypt methods are
 * synchronized on the singleton.
 */
package ch.ubique.libs.net.auth;

import android.annotation.TargetApi;
import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

@TargetApi(18)
class EncryptionHandler {
	//Singleton Object
	private static EncryptionHandler instance = null;

	@TargetApi(23)
	private boolean createKeyIfRequired() {
		try {
			// A key is generated when the alias is missing or holds no retrievable key; any
			// exception, including a missing provider, makes the method return false.
			if (!getKeyStore().containsAlias(KEY_ALIAS) || getKeyStore().getKey(KEY_ALIAS, null) == null) {

				// Generate a key pair for encryption, valid for about 100 years
				final long start = System.currentTimeMillis();

				// About 100 years: 100 × 31,536,000,000 ms = 3,153,600,000,000 ms, ignoring leap
				// days.
				final long endDate = start + ONE_YEAR_IN_MILLIS * 100;
				final Date startDate = new Date(start);
				final Date endD = new Date(endDate);

				// Build parameter object for key generator.
				AlgorithmParameterSpec algorithmParameterSpec = new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setCertificateSubject(new X500Principal(KEY_CN))
						.setCertificateNotBefore(startDate)
						.setCertificateNotAfter(endD)
						.setCertificateSerialNumber(BigInteger.ONE)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
						.build();

				// generateKeyPair stores the pair in the AndroidKeyStore under KEY_ALIAS as a side
				// effect, so the returned pair is dropped and later calls look the key up by
				// alias; the spec allows only PKCS#1 padding, matching the RSA/ECB/PKCS1Padding
				// transformation.
				KeyPairGenerator kpg = KeyPairGenerator.getInstance(ENCRYPTION_ALGORITHM_RSA, KEYSTORE_NAME);
				kpg.initialize(algorithmParameterSpec);
				kpg.generateKeyPair();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same check using the API 18 KeyPairGeneratorSpec. kpg stays null when the key already exists
	 * or the setup threw, so generation is skipped and true is returned; only an
	 * IllegalStateException from generateKeyPair yields false.
	 */
	@TargetApi(18)
	private boolean createKeyIfRequiredPreMarshmallow(android.content.Context mContext) {
		KeyPairGenerator kpg = null;
		try {

			if (!getKeyStore().containsAlias(KEY_ALIAS) || getKeyStore().getKey(KEY_ALIAS, null) == null) {

				final long start = System.currentTimeMillis();
				final long endDateMillis = start + ONE_YEAR_IN_MILLIS * 100;
				// Generate a key pair for encryption
				final Date startDate = new Date(start);
				final Date endD = new Date(endDateMillis);


				final AlgorithmParameterSpec algorithmParameterSpec = new KeyPairGeneratorSpec.Builder(mContext)
						.setAlias(KEY_ALIAS)
						.setSubject(new X500Principal(KEY_CN))
						.setSerialNumber(BigInteger.ONE)
						.setStartDate(startDate)
						.setEndDate(endD)
						.build();

				kpg = KeyPairGenerator.getInstance(ENCRYPTION_ALGORITHM_RSA, KEYSTORE_NAME);
				kpg.initialize(algorithmParameterSpec);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (kpg != null) {
			try {
				kpg.generateKeyPair();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Lazily loaded by getKeyStore; every key and certificate lookup goes through that method.
	 */
	private KeyStore mKeyStore;
	
	private EncryptionHandler() {
	}
	/**
	 * Decrypts one Base64 part with the private key. On any failure the stack trace is printed and
	 * the part itself is returned, so the caller gets the undecrypted text instead of an
	 * exception.
	 */
	private synchronized String decryptShortString(String ciphertext) {

		String result = ciphertext;
		try {
			PrivateKey key = getPrivateKey();
			Cipher mCipher = null;

			mCipher = Cipher.getInstance(ENCRYPTION_ALGORITHM_RSA_ECB);

			mCipher.init(Cipher.DECRYPT_MODE, key);

			CipherInputStream cipherInputStream = new CipherInputStream(
					new BufferedInputStream(new ByteArrayInputStream(Base64.decode(ciphertext, Base64.NO_WRAP))), mCipher);

			// The decrypted length is not known up front, so bytes are gathered in a list and
			// copied into an array before UTF-8 decoding.
			ArrayList<Byte> values = new ArrayList<>();
			int nextByte;

			while ((nextByte = cipherInputStream.read()) != -1) {
				values.add((byte) nextByte);
			}
			byte[] bytes = new byte[values.size()];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = values.get(i);
			}
			result = new String(bytes, 0, bytes.length, UTF8);


			cipherInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Encrypts one portion as a single PKCS#1 RSA block with the public key from the alias's
	 * certificate. It returns Base64 without line breaks, or null on any failure.
	 */
	private synchronized String encryptShortString(byte[] input) {

		String result;

		try
		{

			RSAPublicKey publicKey =
					(RSAPublicKey) getKeyStore().getCertificate(KEY_ALIAS).getPublicKey();
			Cipher inCipher = Cipher.getInstance(ENCRYPTION_ALGORITHM_RSA_ECB, ENCRYPTION_PROVIDER);
			inCipher.init(Cipher.ENCRYPT_MODE, publicKey);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			CipherOutputStream cipherOutputStream = new CipherOutputStream(
					outputStream, inCipher);
			cipherOutputStream.write(input);
			// Closing finishes the cipher and writes the encrypted block; reading outputStream
			// before this point would give no output.
			cipherOutputStream.close();


			byte[] vals = outputStream.toByteArray();
			result = Base64.encodeToString(vals, Base64.NO_WRAP);
		} catch (Exception e) {
			 e.printStackTrace();
			result = null;
		}
		return result;
	}


	/**
	 * Creates the singleton and its key on the first call; contexts passed on later calls are not
	 * used.
	 */
	public synchronized static EncryptionHandler getInstance(android.content.Context c) {
		if (instance == null) {
			instance = new EncryptionHandler();
			instance.initKeyAlias(c);
		}
		return instance;
	}

	/**
	 * load(null) initialises the AndroidKeyStore, which must happen before any alias lookup.
	 * Errors are only printed, and the caller gets whatever mKeyStore holds.
	 */
	private synchronized KeyStore getKeyStore() {
		if (mKeyStore == null) {
			try {
				mKeyStore = KeyStore.getInstance(KEYSTORE_NAME);
				mKeyStore.load(null);
			} catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
				e.printStackTrace();
			}
		}
		return mKeyStore;
	}

	/**
	 * Throws IOException instead of returning null, so decryptShortString's catch handles a
	 * missing key like any other failure.
	 */
	private PrivateKey getPrivateKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		PrivateKey key = (PrivateKey) getKeyStore().getKey(KEY_ALIAS, null);
		if (key == null) {

			throw new IOException("privateKey null");
		}
		return key;
	}

	private boolean initKeyAlias(android.content.Context mContext) {
		return createKeyIfRequired();
	}

	/**
	 * \Q…\E quotes the divider because | means alternation in a regex. String.split drops trailing
	 * empty strings, so the divider after the last part adds no element: "A|B|" gives ["A","B"].
	 * Parts that fail to decrypt are appended unchanged.
	 */
	public synchronized String decryptString(String ciphertext) {
		String[] parts = ciphertext.split("\\Q" + DIVIDER + "\\E");

		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(decryptShortString(part));
		}
		return sb.toString();

	}

	/**
	 * Example: 300 UTF-8 bytes give portions 0–127, 128–255 and 256–299, producing "c1|c2|c3|".
	 * Empty input skips the loop and returns "". A null input throws NullPointerException, and if
	 * any portion fails the whole result is null.
	 */
	public synchronized String encryptString(String input) {
		StringBuilder sb = new StringBuilder();

		byte[] s;
		try {
			s = input.getBytes(UTF8);
			int portionIndex = 0;
			// PKCS#1 v1.5 padding limits one block's plaintext to the key's byte length minus 11,
			// so longer input has to be split.
			final int portionSize = 128;
			while (portionIndex < s.length) {
				String portion = encryptShortString(Arrays.copyOfRange(s, portionIndex, Math.min(portionIndex + portionSize, s.length)));
				if (portion == null) {
					return null;
				}
				sb.append(portion);
				sb.append(DIVIDER);
				portionIndex += portionSize;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static final String UTF8 = "UTF-8";
	private static final String KEY_ALIAS = "ch.ubique.libs.net.auth";
	private static final String KEY_CN = "CN=NET LIB";
	private static final String ENCRYPTION_PROVIDER = "AndroidOpenSSL";
	private static final String KEYSTORE_NAME = "AndroidKeyStore";
	private static final String ENCRYPTION_ALGORITHM_RSA = "RSA";
	private static final String ENCRYPTION_ALGORITHM_RSA_ECB = "RSA/ECB/PKCS1Padding";
	/**
	 * This character never appears in Base64 output, so splitting on it cannot cut an encrypted
	 * part.
	 */
	private static final String DIVIDER = "|";
	/**
	 * The L suffix makes the product long; in int arithmetic 31,536,000,000 would overflow.
	 */
	private static final long ONE_YEAR_IN_MILLIS = 365L * 24 * 60 * 60 * 1000;
}
