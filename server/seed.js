// Loads seed.json into the running Parse Server through its REST API with the master key.
// Idempotent: every class named in seed.json is purged and refilled, then the config params are set.
// Needs PARSE_SERVER_URL, PARSE_APP_ID and PARSE_MASTER_KEY in the environment (start.sh sets them).
'use strict';

const fs = require('fs');
const path = require('path');

const serverURL = (process.env.PARSE_SERVER_URL || '').replace(/\/+$/, '');
const appId = process.env.PARSE_APP_ID;
const masterKey = process.env.PARSE_MASTER_KEY;
if (!serverURL || !appId || !masterKey) {
  console.error('seed.js: set PARSE_SERVER_URL, PARSE_APP_ID and PARSE_MASTER_KEY (run start.sh instead)');
  process.exit(2);
}

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const config = seed.config || {};
const schemas = seed.schemas || {};
// "files": file name -> base64 content; rows refer to one as {"__type": "File", "name": <that name>}.
const files = seed.files || {};
const rowClasses = Object.keys(seed).filter((k) => k !== 'config' && k !== 'schemas' && k !== 'files');

async function api(method, route, body, okStatuses = [200, 201]) {
  const send = () => fetch(serverURL + route, {
    method,
    headers: {
      'X-Parse-Application-Id': appId,
      'X-Parse-Master-Key': masterKey,
      'Content-Type': 'application/json',
    },
    body: body === undefined ? undefined : JSON.stringify(body),
  });
  // A keep-alive connection that the server closes just as it is reused fails once: send again.
  const res = await send().catch(send);
  const text = await res.text();
  const json = text ? JSON.parse(text) : {};
  if (!okStatuses.includes(res.status)) {
    throw new Error(`${method} ${route} -> ${res.status} ${text}`);
  }
  return { status: res.status, json };
}

const sleep = (ms) => new Promise((r) => setTimeout(r, ms));

// Creates the class if missing, adds declared fields it lacks; leaves CLPs at Parse's public default.
async function ensureClass(existing, className, fields) {
  const found = existing.find((schema) => schema.className === className);
  if (!found) {
    await api('POST', `/schemas/${className}`, { className, fields });
    return;
  }
  const missing = {};
  for (const [name, type] of Object.entries(fields)) {
    if (!found.fields[name]) missing[name] = type;
  }
  if (Object.keys(missing).length) {
    await api('PUT', `/schemas/${className}`, { className, fields: missing });
  }
}

function normalizeFields(fields) {
  const out = {};
  for (const [name, type] of Object.entries(fields || {})) {
    out[name] = typeof type === 'string' ? { type } : type;
  }
  return out;
}

async function main() {
  const allClasses = [...new Set([...Object.keys(schemas), ...rowClasses])];
  const existing = (await api('GET', '/schemas')).json.results || [];
  for (const className of allClasses) {
    await ensureClass(existing, className, normalizeFields(schemas[className]));
    await api('DELETE', `/purge/${className}`);
  }

  // Upload the files; the server stores each under a new unique name, which the rows then get.
  const storedNames = {};
  for (const [name, base64] of Object.entries(files)) {
    const res = await fetch(`${serverURL}/files/${encodeURIComponent(name)}`, {
      method: 'POST',
      headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey },
      body: Buffer.from(base64, 'base64'),
    });
    const text = await res.text();
    if (res.status === 201) {
      storedNames[name] = JSON.parse(text).name;
    } else {
      // A server started before start.sh named the files adapter: rows still load, their files stay unreadable.
      console.warn(`seed: WARNING: file ${name} not stored (${res.status} ${text}); restart the server: stop.sh, then start.sh`);
    }
  }
  if (Object.keys(storedNames).length) console.log(`seed: files: ${Object.keys(storedNames).join(', ')}`);
  const withStoredFiles = (row) => JSON.parse(JSON.stringify(row), (key, value) =>
    value && value.__type === 'File' && storedNames[value.name] ? { __type: 'File', name: storedNames[value.name] } : value);

  // Rows are inserted one at a time in file order, so createdAt grows in that order
  // (screens that sort by createdAt descending then see the last row of each game as newest).
  for (const className of rowClasses) {
    for (const row of seed[className]) {
      await api('POST', `/classes/${className}`, withStoredFiles(row));
      await sleep(3);
    }
    console.log(`seed: ${className}: ${seed[className].length} rows`);
  }
  for (const className of Object.keys(schemas)) {
    if (!rowClasses.includes(className)) console.log(`seed: ${className}: empty`);
  }

  // ParseConfig: set the seeded params and delete any others left from an earlier seed.
  const current = (await api('GET', '/config')).json.params || {};
  const params = { ...config };
  for (const key of Object.keys(current)) {
    if (!(key in config)) params[key] = { __op: 'Delete' };
  }
  await api('PUT', '/config', { params });
  console.log(`seed: config: ${Object.keys(config).join(', ')}`);
}

main().catch((err) => {
  console.error('seed failed:', err.message, err.cause || '');
  process.exit(1);
});
